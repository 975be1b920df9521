/*
 * Filters the favorites list from a SearchView. Every query change is passed unchanged to the
 * adapter's filter, with no empty-view handling. Returning false leaves the SearchView's default
 * handling in place for submit and change events.
 */
package com.ixderia.securevoice.fragment;

import android.support.v7.widget.SearchView;

class ContactsFavoritesSearchListener implements SearchView.OnQueryTextListener {

    final ContactsFavoritesFragment contactsFragment;

    ContactsFavoritesSearchListener(ContactsFavoritesFragment fragment){
        this.contactsFragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        contactsFragment.contactsAdapter.getFilter().filter(newText);
        return false;
    }
}
