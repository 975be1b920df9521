/*
 * Broadcast receiver that reloads the network settings texts on a refresh-data broadcast.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsNetworkRefreshReceiver extends BroadcastReceiver{
    final SettingsNetworkFragment fragment;

    SettingsNetworkRefreshReceiver(SettingsNetworkFragment networkFragment){
        fragment = networkFragment;
    }

    public void onReceive(Context context, Intent intent){
        // Putting the literal first makes a null action compare false.
        if("com.ixderia.securevoice.action.REFRESH_DATA".equals(intent.getAction())){
            fragment.refreshTextViews();
        }
    }
}
