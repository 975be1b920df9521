/*
 * On any dismissal of the snackbar, whatever the event, shows the suspended notice and marks the
 * whitelist as pending before the default handling runs.
 */
package com.ixderia.securevoice.fragment;

import android.support.design.widget.Snackbar;

class TabsSnackbarCallback extends Snackbar.Callback {
    final TabsFragment fragment;

    TabsSnackbarCallback(final TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(Snackbar snackbar, int event) {
        fragment.showSuspendedNotice();
        fragment.whitelistPending = true;
        super.onDismissed(snackbar, event);
    }
}
