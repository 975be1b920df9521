/*
 * Deferred builder for the upload payload: it reads the photo through
 * ImageCompressor.readBase64Capped and wraps it with the UPN in an ExchangePhoto, so under
 * fromCallable the read happens at subscription.
 */
package com.ixderia.securevoice.service;

import com.ixderia.billing.rest.dto.request.ExchangePhoto;
import com.ixderia.securevoice.photo.ImageCompressor;

import java.util.concurrent.Callable;

final class ExchangePhotoCallable implements Callable {
    private final String upn;
    private final String path;

    private ExchangePhotoCallable(String upn, String path) {
        this.upn = upn;
        this.path = path;
    }

    public static Callable create(String upn, String path) {
        return new ExchangePhotoCallable(upn, path);
    }

    @Override
    public Object call() throws Exception {
        return new ExchangePhoto(upn, ImageCompressor.readBase64Capped(path));
    }
}
