/*
 * doOnNext callback that stores each emitted contact email as the service's pending UPN; whatever
 * value was stored last is the one onPendingPhotoReceived saves under.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class PhotoPathAction implements Action1 {
    private final UsersPhotoService service;

    private PhotoPathAction(UsersPhotoService service) {
        this.service = service;
    }

    public static Action1 create(UsersPhotoService service) {
        return new PhotoPathAction(service);
    }

    @Override
    public void call(Object o) {
        service.setPendingUpn((String) o);
    }
}
