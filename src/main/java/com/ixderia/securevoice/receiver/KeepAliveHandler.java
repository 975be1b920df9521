package com.ixderia.securevoice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixderia.securevoice.ProxyHelper;

/**
 * Fired by the keep-alive alarm: refreshes the SIP registrations while the service runs.
 */
public class KeepAliveHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ProxyHelper.refreshProxies();
    }
}
