/*
 * Forwards debounced taps on the photo control to the settings fragment's common onClick, passing
 * the view that was tapped.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountPhotoClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountPhotoClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Repeat taps are dropped until the base class re-enables clicks.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
