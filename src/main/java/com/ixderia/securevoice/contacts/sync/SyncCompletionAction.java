/*
 * Action0 used as the onCompleted handler of syncAccount. It shows a completion toast through the
 * application singleton only for runs started with syncExisted true. Runs without that flag finish
 * silently.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import rx.functions.Action0;

final class SyncCompletionAction implements Action0 {

    private final boolean syncExisted;

    private SyncCompletionAction(boolean syncExisted) {
        this.syncExisted = syncExisted;
    }

    public static Action0 create(boolean syncExisted) {
        return new SyncCompletionAction(syncExisted);
    }

    @Override
    public void call() {
        if (syncExisted) {
            SecureVoice.getInstance().showToastResId(R.string.toast_sync_contacts_sync_completed);
        }
    }
}
