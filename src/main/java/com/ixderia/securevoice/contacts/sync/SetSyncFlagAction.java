/*
 * Stateless singleton Action0 run by doOnSubscribe that sets SyncManager.syncInProgress to true
 * while the pipeline is being subscribed.
 */
package com.ixderia.securevoice.contacts.sync;

import rx.functions.Action0;

final class SetSyncFlagAction implements Action0 {

    private static final SetSyncFlagAction instance = new SetSyncFlagAction();

    private SetSyncFlagAction() {
    }

    public static Action0 getInstance() {
        return instance;
    }

    @Override
    public void call() {
        SyncManager.syncInProgress.set(true);
    }
}
