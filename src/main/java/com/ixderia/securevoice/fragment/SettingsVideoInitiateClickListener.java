/*
 * Debounced click handler that toggles the initiate-video checkbox on the video settings screen.
 * Repeat clicks within ButterKnife's debounce window are dropped.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsVideoInitiateClickListener extends DebouncingOnClickListener {
  final SettingsVideoFragment$$ViewBinder viewBinder;
  final SettingsVideoFragment fragment;

  SettingsVideoInitiateClickListener(SettingsVideoFragment$$ViewBinder viewBinder,
      SettingsVideoFragment fragment) {
    this.viewBinder = viewBinder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.toggleInitiateCheckbox();
  }
}
