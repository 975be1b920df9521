/*
 * Filters the fragment's list adapter as the search text changes and leaves submission to the
 * SearchView's default handling.
 */
package com.ixderia.securevoice.fragment;

import android.support.v7.widget.SearchView;

class KbSearchQueryListener implements SearchView.OnQueryTextListener {
  final KbListFragment fragment;

  KbSearchQueryListener(KbListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning false lets the SearchView carry out its default submit action.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Each keystroke starts a new filter pass with the full current text, and returning true marks
    // the change as handled.
    fragment.adapter.getFilter().filter(newText);
    return true;
  }

}
