/*
 * Adapts a list-item click into a call to the fragment's onItemClicked, passing the parent, the
 * view, the position and the row id through unchanged.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.AdapterView;

final class KbListItemClickListener implements AdapterView.OnItemClickListener {
  private final KbListFragment fragment;

  private KbListItemClickListener(KbListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so every caller gets a fresh listener from this factory.
   */
  public static AdapterView.OnItemClickListener create(KbListFragment fragment) {
    return new KbListItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    fragment.onItemClicked(parent, view, position, id);
  }
}
