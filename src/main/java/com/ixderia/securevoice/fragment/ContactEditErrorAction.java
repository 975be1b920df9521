/*
 * Rx error callback that casts the emitted object to Throwable and passes it to the fragment's
 * onSaveError, so a failed save reaches the fragment.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class ContactEditErrorAction implements Action1 {
    private final ContactEditFragment fragment;

    private ContactEditErrorAction(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final ContactEditFragment fragment) {
        return new ContactEditErrorAction(fragment);
    }

    @Override
    public void call(final Object throwable) {
        fragment.onSaveError((Throwable) throwable);
    }
}
