/*
 * Plain, non-debounced click listener that forwards every tap to the contact edit fragment's
 * onCopyUpnClick.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class ContactEditClickListener implements View.OnClickListener {
  private final ContactEditFragment fragment;

  private ContactEditClickListener(ContactEditFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory gives a fresh listener for each call.
   */
  public static View.OnClickListener create(ContactEditFragment fragment) {
    return new ContactEditClickListener(fragment);
  }

  @Override()
  public void onClick(View view) {
    fragment.onCopyUpnClick(view);
  }
}
