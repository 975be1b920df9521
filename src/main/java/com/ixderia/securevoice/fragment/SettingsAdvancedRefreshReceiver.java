/*
 * Broadcast receiver that reloads the advanced settings values on a refresh-data broadcast.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsAdvancedRefreshReceiver extends BroadcastReceiver{
    final SettingsAdvancedFragment fragment;

    SettingsAdvancedRefreshReceiver(SettingsAdvancedFragment advancedFragment){
        fragment = advancedFragment;
    }

    public void onReceive(Context context, Intent intent){
        // Putting the literal first makes a null action compare false.
        if("com.ixderia.securevoice.action.REFRESH_DATA".equals(intent.getAction())){
            fragment.refreshValues();
        }
    }
}
