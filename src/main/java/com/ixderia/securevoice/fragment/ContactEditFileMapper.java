/*
 * Rx mapping step that turns each emitted File into whatever the fragment's getCropFile returns
 * for it, so the stream carries the crop file onward.
 */
package com.ixderia.securevoice.fragment;

import java.io.File;

import rx.functions.Func1;

final class ContactEditFileMapper implements Func1 {
    private final ContactEditFragment fragment;

    private ContactEditFileMapper(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(final ContactEditFragment fragment) {
        return new ContactEditFileMapper(fragment);
    }

    @Override
    public Object call(final Object file) {
        return fragment.getCropFile((File) file);
    }
}
