/*
 * Filters the all-contacts list as the user types in a SearchView. Each text change goes to the
 * adapter's filter, and the empty view shows its summary for an empty query or its not-found state
 * otherwise. Both callbacks return false, so the SearchView keeps its default handling.
 */
package com.ixderia.securevoice.fragment;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

class ContactsAllSearchListener implements SearchView.OnQueryTextListener {

    final ContactsAllFragment contactsFragment;

    ContactsAllSearchListener(ContactsAllFragment fragment){
        this.contactsFragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        contactsFragment.contactsAdapter.getFilter().filter(newText);
        if(TextUtils.isEmpty(newText)){
            contactsFragment.emptyView.showSummary();
        }else{
            contactsFragment.emptyView.showNotFound();
        }
        return false;
    }
}
