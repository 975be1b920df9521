/*
 * Search box listener that filters the SearchContactActivity's contacts adapter with the current
 * text on every change.
 */
package com.ixderia.securevoice.activity;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchContactActivity activity;

    SearchQueryListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.contactsAdapter.getFilter().filter(newText);
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling.
        return false;
    }
}
