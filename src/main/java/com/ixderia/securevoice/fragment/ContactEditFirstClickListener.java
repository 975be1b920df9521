/*
 * Click listener that forwards the clicked view to the fragment's onChangeAvatarClick; create
 * keeps the constructor private and ties each instance to the one fragment it is given.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class ContactEditFirstClickListener implements View.OnClickListener {
    private final ContactEditFragment fragment;

    private ContactEditFirstClickListener(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ContactEditFragment fragment) {
        return new ContactEditFirstClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onChangeAvatarClick(view);
    }
}
