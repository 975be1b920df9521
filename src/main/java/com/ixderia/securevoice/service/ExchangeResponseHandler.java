/*
 * Rx next-action bound to one upn. Each item is cast to ExchangeResponse and passed with that upn
 * to UsersPhotoService.onAvatarUpdateResponse.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.rest.dto.response.ExchangeResponse;

import rx.functions.Action1;

/**
 * Hands the server's reply to an own-photo upload to onAvatarUpdateResponse.
 */
final class ExchangeResponseHandler implements Action1 {
    private final UsersPhotoService service;
    private final String upn;

    private ExchangeResponseHandler(UsersPhotoService service, String upn) {
        this.service = service;
        this.upn = upn;
    }

    public static Action1 create(UsersPhotoService service, String upn) {
        return new ExchangeResponseHandler(service, upn);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 accepts any Object, so an item of another type throws ClassCastException
        // here.
        service.onAvatarUpdateResponse(upn, (ExchangeResponse) o);
    }
}
