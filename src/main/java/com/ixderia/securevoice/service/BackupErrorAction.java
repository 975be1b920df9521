package com.ixderia.securevoice.service;

import rx.functions.Action1;

/**
 * Stateless shared instance that forwards errors to the static BackupService.handleError.
 */
final class BackupErrorAction implements Action1 {
    private static final BackupErrorAction INSTANCE = new BackupErrorAction();

    private BackupErrorAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        BackupService.handleError((Throwable) o);
    }
}
