/*
 * Debounced click handler for the account settings screen. ButterKnife's DebouncingOnClickListener
 * drops rapid repeat clicks, then doClick hands the view to SettingsAccountFragment.onClick.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsAccountClickListener extends DebouncingOnClickListener {
  final SettingsAccountFragment$$ViewBinder viewBinder;
  final SettingsAccountFragment fragment;

  SettingsAccountClickListener(SettingsAccountFragment$$ViewBinder viewBinder,
      SettingsAccountFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
