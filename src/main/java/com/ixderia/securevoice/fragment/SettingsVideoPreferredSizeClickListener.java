/*
 * Debounced click handler that opens the preferred video size dialog. Clicks repeated within
 * ButterKnife's debounce window are dropped, so only one dialog request gets through.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsVideoPreferredSizeClickListener extends DebouncingOnClickListener {
  final SettingsVideoFragment$$ViewBinder viewBinder;
  final SettingsVideoFragment fragment;

  SettingsVideoPreferredSizeClickListener(SettingsVideoFragment$$ViewBinder viewBinder,
      SettingsVideoFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showPreferredSizeDialog();
  }
}
