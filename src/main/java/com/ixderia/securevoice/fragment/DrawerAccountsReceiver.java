package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DrawerAccountsReceiver extends BroadcastReceiver {

    final DrawerAccountsFragment fragment;

    DrawerAccountsReceiver(DrawerAccountsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Removing first keeps at most one pending passwordCheckTask, pushed back to 3000 ms on
        // each broadcast, while the accounts also refresh at once.
        fragment.mHandler.removeCallbacks(fragment.passwordCheckTask);
        fragment.mHandler.postDelayed(fragment.passwordCheckTask,3000);
        fragment.refreshAccounts();
    }
}
