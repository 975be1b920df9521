/*
 * Rx error callback that hands the Throwable to onExchangeError, which shows its message as a
 * toast and broadcasts a failed photo update.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class ServiceErrorAction implements Action1 {
    private final UsersPhotoService service;

    private ServiceErrorAction(UsersPhotoService service) {
        this.service = service;
    }

    public static Action1 create(UsersPhotoService service) {
        return new ServiceErrorAction(service);
    }

    @Override
    public void call(Object o) {
        service.onExchangeError((Throwable) o);
    }
}
