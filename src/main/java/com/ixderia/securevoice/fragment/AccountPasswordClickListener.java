/*
 * Sends debounced taps on the password control to the settings fragment's shared onClick, which
 * uses the tapped view to decide what to do.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountPasswordClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountPasswordClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The base class lets only the first tap of a quick series through.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
