/*
 * Broadcast receiver for the older video screen. It refreshes the preferred-size text on a
 * refresh-data broadcast.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsVideoOldRefreshReceiver extends BroadcastReceiver{
    final SettingsVideoFragmentOld fragment;

    SettingsVideoOldRefreshReceiver(SettingsVideoFragmentOld videoFragment){
        fragment = videoFragment;
    }

    public void onReceive(Context context, Intent intent){
        // Putting the literal first makes a null action compare false.
        if("com.ixderia.securevoice.action.REFRESH_DATA".equals(intent.getAction())){
            fragment.updatePreferredSizeText();
        }
    }
}
