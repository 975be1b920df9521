/*
 * Toggles the drawer dropdown on a debounced tap, calling toggleDropdown instead of the shared
 * menu handler.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerDropdownToggleListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerDropdownToggleListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The view is ignored, and debouncing keeps one burst of taps from toggling the dropdown twice.
   */
  @Override
  public void doClick(View view) {
    fragment.toggleDropdown();
  }
}
