/*
 * Sends debounced taps on the sync control to the settings fragment's common onClick, together
 * with the tapped view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSyncClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountSyncClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Quick repeat taps are swallowed by the base class.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
