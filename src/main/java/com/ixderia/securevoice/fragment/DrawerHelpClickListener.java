/*
 * Forwards debounced taps on the help entry to the drawer fragment's shared onDrawerMenuClick,
 * which branches on the tapped view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerHelpClickListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerHelpClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Repeat taps are ignored until the base class resets.
   */
  @Override
  public void doClick(View view) {
    fragment.onDrawerMenuClick(view);
  }
}
