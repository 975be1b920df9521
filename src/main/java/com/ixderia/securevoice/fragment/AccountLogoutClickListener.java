/*
 * Forwards debounced taps on the logout control to the settings fragment's shared onClick, along
 * with the view that was tapped.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountLogoutClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountLogoutClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Taps that come in before the base class re-enables clicks are dropped.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
