/*
 * Rx error callback bound to one user UPN: it casts the received error to Throwable and hands it,
 * with that UPN, to UsersPhotoService.onAvatarUpdateError.
 */
package com.ixderia.securevoice.service;

import rx.functions.Action1;

final class AvatarErrorAction implements Action1 {
    private final UsersPhotoService service;
    private final String upn;

    private AvatarErrorAction(UsersPhotoService service, String upn) {
        this.service = service;
        this.upn = upn;
    }

    public static Action1 create(UsersPhotoService service, String upn) {
        return new AvatarErrorAction(service, upn);
    }

    @Override
    public void call(Object o) {
        service.onAvatarUpdateError(upn, (Throwable) o);
    }
}
