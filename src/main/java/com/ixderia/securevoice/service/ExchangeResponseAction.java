/*
 * Rx success callback for the delete request, bound to the user UPN: onUserDeleteResponse removes
 * the local avatar only when the response code is 200, then broadcasts the outcome.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.rest.dto.response.ExchangeResponse;

import rx.functions.Action1;

final class ExchangeResponseAction implements Action1 {
    private final UsersPhotoService service;
    private final String upn;

    private ExchangeResponseAction(UsersPhotoService service, String upn) {
        this.service = service;
        this.upn = upn;
    }

    public static Action1 create(UsersPhotoService service, String upn) {
        return new ExchangeResponseAction(service, upn);
    }

    @Override
    public void call(Object o) {
        service.onUserDeleteResponse(upn, (ExchangeResponse) o);
    }
}
