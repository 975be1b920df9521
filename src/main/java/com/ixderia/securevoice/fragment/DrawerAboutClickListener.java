/*
 * Forwards debounced taps on the drawer's about entry to the drawer fragment's shared
 * onDrawerMenuClick, which tells entries apart by the view it gets.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerAboutClickListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerAboutClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * The base class drops repeat taps until its reset runs.
   */
  @Override
  public void doClick(View view) {
    fragment.onDrawerMenuClick(view);
  }
}
