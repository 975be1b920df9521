/*
 * Shared stateless click listener that hands the clicked view to the static
 * ContactEditFragment.openTaggedIntent; it keeps no per-view state, so one instance serves every
 * view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class ContactEditDefaultClickListener implements View.OnClickListener {
    private static final ContactEditDefaultClickListener INSTANCE = new ContactEditDefaultClickListener();

    private ContactEditDefaultClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View view) {
        ContactEditFragment.openTaggedIntent(view);
    }
}
