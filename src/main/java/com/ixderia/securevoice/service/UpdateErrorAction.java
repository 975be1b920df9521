/*
 * Rx error callback that calls onUpdateError, which broadcasts a failed photo update with a null
 * message and then passes the error to logError.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class UpdateErrorAction implements Action1 {
    private final UsersPhotoService service;

    private UpdateErrorAction(UsersPhotoService service) {
        this.service = service;
    }

    public static Action1 create(UsersPhotoService service) {
        return new UpdateErrorAction(service);
    }

    @Override
    public void call(Object o) {
        service.onUpdateError((Throwable) o);
    }
}
