/*
 * Forwards debounced clicks on the account delete control to the settings fragment's shared
 * onClick, which gets the tapped view to tell buttons apart.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountDeleteClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountDeleteClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The ButterKnife base class drops repeat taps until its reset runs, so this fires once per
   * burst.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
