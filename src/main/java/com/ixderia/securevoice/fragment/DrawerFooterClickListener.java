/*
 * Forwards debounced taps on the drawer footer to the fragment's shared onDrawerMenuClick, which
 * branches on the tapped view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerFooterClickListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerFooterClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Taps that arrive before the base class re-enables clicks are discarded.
   */
  @Override
  public void doClick(View view) {
    fragment.onDrawerMenuClick(view);
  }
}
