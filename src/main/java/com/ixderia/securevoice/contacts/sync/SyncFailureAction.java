/*
 * Action1 used as the onError handler of syncAccount. It shows a failure toast only when the run
 * was started with syncExisted true.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import rx.functions.Action1;

final class SyncFailureAction implements Action1 {

    private final boolean syncExisted;

    private SyncFailureAction(boolean syncExisted) {
        this.syncExisted = syncExisted;
    }

    public static Action1 create(boolean syncExisted) {
        return new SyncFailureAction(syncExisted);
    }

    @Override
    public void call(Object o) {
        // The Throwable is ignored, and nothing is shown when syncExisted is false.
        if (syncExisted) {
            SecureVoice.getInstance().showToastResId(R.string.toast_sync_contacts_sync_failed);
        }
    }
}
