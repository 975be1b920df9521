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
        // Removing first keeps at most one pending refreshTask, pushed back to 3000 ms on each
        // broadcast, while the accounts also refresh at once.
        fragment.mHandler.removeCallbacks(fragment.refreshTask);
        fragment.mHandler.postDelayed(fragment.refreshTask,3000);
        fragment.refreshAccounts();
    }
}
