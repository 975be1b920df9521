/*
 * Rx success callback bound to one user UPN: each emitted item is cast to an OkHttp ResponseBody
 * and passed with the UPN to UsersPhotoService.onAvatarReceived, so any other item type throws
 * ClassCastException.
 */
package com.ixderia.securevoice.service;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class AvatarSuccessAction implements Action1 {
    private final UsersPhotoService service;
    private final String upn;

    private AvatarSuccessAction(UsersPhotoService service, String upn) {
        this.service = service;
        this.upn = upn;
    }

    public static Action1 create(UsersPhotoService service, String upn) {
        return new AvatarSuccessAction(service, upn);
    }

    @Override
    public void call(Object o) {
        service.onAvatarReceived(upn, (ResponseBody) o);
    }
}
