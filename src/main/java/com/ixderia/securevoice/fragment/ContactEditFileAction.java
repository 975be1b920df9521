/*
 * Rx callback that receives an emitted File and hands it to the fragment's onPhotoFileReady; if
 * the item is not a File, the cast throws.
 */
package com.ixderia.securevoice.fragment;

import java.io.File;

import rx.functions.Action1;

final class ContactEditFileAction implements Action1 {
    private final ContactEditFragment fragment;

    private ContactEditFileAction(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final ContactEditFragment fragment) {
        return new ContactEditFileAction(fragment);
    }

    @Override
    public void call(final Object file) {
        fragment.onPhotoFileReady((File) file);
    }
}
