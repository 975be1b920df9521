/*
 * Routes drawer menu clicks to DrawerMaterialFragment.onDrawerMenuClick. ButterKnife's debouncing
 * base class calls doClick from its onClick and drops clicks that arrive too close together.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DrawerMaterialClickListener extends DebouncingOnClickListener {
    final DrawerMaterialFragment$$ViewBinder binder;
    final DrawerMaterialFragment fragment;

    DrawerMaterialClickListener(DrawerMaterialFragment$$ViewBinder binder, DrawerMaterialFragment target) {
      this.binder = binder;
      this.fragment = target;
    }

    @Override public void doClick(View view) {
      this.fragment.onDrawerMenuClick(view);
    }
  }
