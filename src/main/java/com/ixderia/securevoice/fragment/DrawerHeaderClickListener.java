/*
 * Sends debounced taps on the drawer header to the drawer fragment's common onDrawerMenuClick,
 * along with the tapped view.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerHeaderClickListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerHeaderClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The base class lets one tap through per burst.
   */
  @Override
  public void doClick(View view) {
    fragment.onDrawerMenuClick(view);
  }
}
