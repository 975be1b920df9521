/*
 * Click listener for one row of the account list. It hands the row position fixed at creation,
 * together with the clicked view, to openAccountSettings.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class SettingsAccountListClickListener implements View.OnClickListener{
  public static View.OnClickListener create(SettingsAccountListFragment fragment, int position){
    return new SettingsAccountListClickListener(fragment, position);
  }

  private final SettingsAccountListFragment fragment;
  /**
   * Captured once. A listener made before the list is rebuilt still reports the position it was
   * created with.
   */
  private final int position;

  @Override public void onClick(View view){
    fragment.openAccountSettings(position, view);
  }

  private SettingsAccountListClickListener(SettingsAccountListFragment fragment, int position){
    this.fragment = fragment;
    this.position = position;
  }
}
