/*
 * Stateless singleton Action0, attached with doOnUnsubscribe, that clears
 * SyncManager.syncInProgress. This releases the lock taken in syncAccount so that a later call can
 * start a new run.
 */
package com.ixderia.securevoice.contacts.sync;

import rx.functions.Action0;

final class ResetSyncFlagAction implements Action0 {

    private static final ResetSyncFlagAction instance = new ResetSyncFlagAction();

    private ResetSyncFlagAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        SyncManager.syncInProgress.set(false);
    }
}
