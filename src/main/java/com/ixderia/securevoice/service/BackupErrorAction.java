package com.ixderia.securevoice.service;

import rx.functions.Action1;

/**
 * Stateless shared instance that forwards error messages to the static BackupService.log.
 */
final class BackupErrorAction implements Action1 {
    private static final BackupErrorAction INSTANCE = new BackupErrorAction();

    private BackupErrorAction() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        BackupService.log(((Throwable) o).getMessage());
    }
}
