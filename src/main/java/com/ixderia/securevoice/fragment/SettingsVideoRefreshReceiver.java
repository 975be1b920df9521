/*
 * Broadcast receiver that refreshes the video screen's preferred-size text on a refresh-data
 * broadcast.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsVideoRefreshReceiver extends BroadcastReceiver{
    final SettingsVideoFragment fragment;

    SettingsVideoRefreshReceiver(SettingsVideoFragment videoFragment){
        fragment = videoFragment;
    }

    public void onReceive(Context context, Intent intent){
        // Putting the literal first makes a null action compare false.
        if("com.ixderia.securevoice.action.REFRESH_DATA".equals(intent.getAction())){
            fragment.updatePreferredSizeText();
        }
    }
}
