/*
 * Broadcast receiver for the account list. It rebuilds the list whenever an account's registration
 * state changes.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsAccountListRegistrationReceiver extends BroadcastReceiver{
    final SettingsAccountListFragment fragment;

    SettingsAccountListRegistrationReceiver(SettingsAccountListFragment fragment){
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent){
        // Putting the literal first makes a null action compare false instead of throwing.
        if("com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED".equals(intent.getAction())){
            fragment.refreshAccountList();
        }
    }
}
