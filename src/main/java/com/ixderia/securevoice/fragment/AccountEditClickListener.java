/*
 * Sends debounced taps on the edit control to the settings fragment's common onClick handler,
 * together with the view that was tapped.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountEditClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder binder;
  final SettingsAccountFragment fragment;

  AccountEditClickListener(SettingsAccountFragment$$ViewBinder binder, SettingsAccountFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The base class ignores taps that arrive before its re-enable step runs.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
