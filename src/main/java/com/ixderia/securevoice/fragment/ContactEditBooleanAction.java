/*
 * Rx callback that casts the emitted save result to Boolean and hands it to the fragment's
 * onSaveSuccess; a value that is not a Boolean fails the cast.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class ContactEditBooleanAction implements Action1 {
    private final ContactEditFragment fragment;

    private ContactEditBooleanAction(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final ContactEditFragment fragment) {
        return new ContactEditBooleanAction(fragment);
    }

    @Override
    public void call(final Object saved) {
        fragment.onSaveSuccess((Boolean) saved);
    }
}
