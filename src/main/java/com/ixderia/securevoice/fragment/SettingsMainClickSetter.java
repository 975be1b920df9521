/*
 * ButterKnife Setter singleton for the main settings screen. It gives one click listener to every
 * view in a bound list and ignores the index.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife.Setter;

final class SettingsMainClickSetter implements Setter<View, View.OnClickListener>{
  public static Setter<View, View.OnClickListener> getInstance(){
    return instance;
  }

  private static final SettingsMainClickSetter instance = new SettingsMainClickSetter();

  @Override public void set(View view, View.OnClickListener listener, int index){
    view.setOnClickListener(listener);
  }

  /**
   * Private, so the static instance is the only one.
   */
  private SettingsMainClickSetter(){
  }
}
