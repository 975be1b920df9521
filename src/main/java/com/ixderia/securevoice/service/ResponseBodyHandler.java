package com.ixderia.securevoice.service;

import okhttp3.ResponseBody;

import rx.functions.Action1;

/**
 * Saves each contact photo of the contacts flow under the pending contact address.
 */
final class ResponseBodyHandler implements Action1 {
    private final UsersPhotoService service;

    private ResponseBodyHandler(UsersPhotoService service) {
        this.service = service;
    }

    public static Action1 create(UsersPhotoService service) {
        return new ResponseBodyHandler(service);
    }

    @Override
    public void call(Object o) {
        service.onPendingPhotoReceived((ResponseBody) o);
    }
}
