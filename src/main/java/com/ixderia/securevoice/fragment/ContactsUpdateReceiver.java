package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactsUpdateReceiver extends BroadcastReceiver {
    final TabsFragment fragment;

    ContactsUpdateReceiver(final TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixderia.securevoice.action.CONTACTS_UPDATED".equals(intent.getAction())) {
            // Restarting the contacts loader drops its old data and reloads it, with the fragment
            // as callbacks.
            fragment.getLoaderManager().restartLoader(TabsFragment.LOADER_FRAGMENT_CONTACTS, null, fragment);
        }
    }
}
