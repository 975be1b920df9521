/*
 * Click listener that passes the clicked view to the fragment's onSaveClick, so tapping the bound
 * view starts the save; each instance serves the one fragment given to create.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class ContactEditSecondClickListener implements View.OnClickListener {
    private final ContactEditFragment fragment;

    private ContactEditSecondClickListener(final ContactEditFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ContactEditFragment fragment) {
        return new ContactEditSecondClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onSaveClick(view);
    }
}
