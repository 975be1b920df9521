/*
 * Rx next-action bound to one contact upn. Each item is cast to an OkHttp ResponseBody and passed
 * with that upn to UsersPhotoService.onContactAvatarReceived.
 */
package com.ixderia.securevoice.service;

import okhttp3.ResponseBody;

import rx.functions.Action1;

/**
 * Saves the photo fetched for one contact.
 */
final class ResponseBodyWriter implements Action1 {
    private final UsersPhotoService service;
    private final String contactUpn;

    private ResponseBodyWriter(UsersPhotoService service, String contactUpn) {
        this.service = service;
        this.contactUpn = contactUpn;
    }

    public static Action1 create(UsersPhotoService service, String contactUpn) {
        return new ResponseBodyWriter(service, contactUpn);
    }

    @Override
    public void call(Object o) {
        // An item of any other type throws ClassCastException here.
        service.onContactAvatarReceived(contactUpn, (ResponseBody) o);
    }
}
