/*
 * Sends debounced taps on the drawer avatar to the fragment's common onDrawerMenuClick, passing
 * the tapped view so the handler can pick the action.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerAvatarClickListener extends DebouncingOnClickListener {
  final DrawerMaterialFragment$$ViewBinder binder;
  final DrawerMaterialFragment fragment;

  DrawerAvatarClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  /**
   * Only the first tap of a quick burst gets through.
   */
  @Override
  public void doClick(View view) {
    fragment.onDrawerMenuClick(view);
  }
}
