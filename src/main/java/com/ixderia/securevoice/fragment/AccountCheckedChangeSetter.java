/*
 * Sets one checked-change listener on each CompoundButton of a ButterKnife view list; a single
 * shared instance suffices because the setter holds no state.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

final class AccountCheckedChangeSetter implements ButterKnife.Setter {
  private static final AccountCheckedChangeSetter instance = new AccountCheckedChangeSetter();

  private AccountCheckedChangeSetter() {
  }

  public static ButterKnife.Setter instance() {
    return instance;
  }

  /**
   * The index is ignored, and a view that is not a CompoundButton throws ClassCastException.
   */
  @Override()
  public void set(View view, Object listener, int index) {
    ((CompoundButton) view).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) listener);
  }
}
