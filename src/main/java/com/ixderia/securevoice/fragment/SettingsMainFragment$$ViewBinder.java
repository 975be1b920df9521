/*
 * Binds the six settings-menu rows of a SettingsMainFragment into its clickables list, in the
 * order accounts, audio, video, call, network, advanced. It clears the list on unbind.
 * findRequiredView fails if any row is absent from the source, with a message naming the
 * clickables field.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

public class SettingsMainFragment$$ViewBinder<T extends SettingsMainFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    target.clickables = finder.listOf(
        finder.<View>findRequiredView(source, R.id.textview_settings_accounts, "field 'clickables'"), 
        finder.<View>findRequiredView(source, R.id.textview_settings_audio, "field 'clickables'"), 
        finder.<View>findRequiredView(source, R.id.textview_settings_video, "field 'clickables'"), 
        finder.<View>findRequiredView(source, R.id.textview_settings_call, "field 'clickables'"), 
        finder.<View>findRequiredView(source, R.id.textview_settings_network, "field 'clickables'"), 
        finder.<View>findRequiredView(source, R.id.textview_settings_advanced, "field 'clickables'"));
  }

  /**
   * Only the list reference is dropped; click listeners already set on the rows stay attached.
   */
  @Override public void unbind(T target) {
    target.clickables = null;
  }
}
