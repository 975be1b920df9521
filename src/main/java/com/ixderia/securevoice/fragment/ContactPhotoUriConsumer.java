/*
 * Consumer that casts each accepted object to Uri and hands it to the fragment's setPhotoFromUri;
 * an object of any other type makes the cast throw ClassCastException.
 */
package com.ixderia.securevoice.fragment;

import android.net.Uri;

import java8.util.function.Consumer;

final class ContactPhotoUriConsumer implements Consumer {
    private final ContactEditFragment fragment;

    private ContactPhotoUriConsumer(ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(final ContactEditFragment fragment) {
        return new ContactPhotoUriConsumer(fragment);
    }

    @Override
    public void accept(final Object photo) {
        fragment.setPhotoFromUri((Uri) photo);
    }
}
