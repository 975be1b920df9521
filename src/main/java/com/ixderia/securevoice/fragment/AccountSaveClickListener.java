/*
 * Forwards debounced taps on the save control to the settings fragment's shared onClick, along
 * with the tapped view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSaveClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountSaveClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The base class drops taps until its reset runs, which keeps a double tap from saving twice.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
