/*
 * Wraps a ContactsFavoritesFragment as a View.OnClickListener created by the static factory. Every
 * click hands its view to the fragment's onFastCallClick, and the listener itself keeps no other
 * state.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class ContactsFavoritesClickListener implements View.OnClickListener {
    private final ContactsFavoritesFragment fragment;

    private ContactsFavoritesClickListener(ContactsFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ContactsFavoritesFragment fragment) {
        return new ContactsFavoritesClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onFastCallClick(v);
    }
}
