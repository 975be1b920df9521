/*
 * Rx completion action that calls UsersPhotoService.notifyFinished when the stream it is
 * subscribed to completes.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action0;

/**
 * Tells the app that all contact photos were fetched.
 */
final class CompletionHandler implements Action0 {
    private final UsersPhotoService service;

    private CompletionHandler(UsersPhotoService service) {
        this.service = service;
    }

    public static Action0 create(UsersPhotoService service) {
        return new CompletionHandler(service);
    }

    @Override
    public void call() {
        service.notifyFinished();
    }
}
