/*
 * Wires SettingsVideoFragment's five view fields and its two clickable rows to the inflated
 * layout, and clears the fields on unbind. Each field is found with findRequiredView and then
 * castView, so a missing id or a view of the wrong type fails with a message naming the field. The
 * preferred size row and the initiate video row get DebouncingOnClickListeners that call
 * showPreferredSizeDialog and toggleInitiateCheckbox on the target.
 */
package com.ixderia.securevoice.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ixderia.securevoice.R;

public class SettingsVideoFragment$$ViewBinder<T extends SettingsVideoFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    // Reused for each row that gets a click listener.
    View view;
    target.mTextViewPreferredSize = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.textview_settings_preferred_size, "field 'mTextViewPreferredSize'"), R.id.textview_settings_preferred_size, "field 'mTextViewPreferredSize'");
    target.mCheckboxInitiateVideo = finder.<CheckBox>castView(finder.<View>findRequiredView(source, R.id.checkbox_settings_initiate_video, "field 'mCheckboxInitiateVideo'"), R.id.checkbox_settings_initiate_video, "field 'mCheckboxInitiateVideo'");
    // The accept-incoming id has a checkbox prefix but is cast to SwitchCompat, so the view in the
    // layout must be a SwitchCompat.
    target.mSwitchAcceptIncoming = finder.<SwitchCompat>castView(finder.<View>findRequiredView(source, R.id.checkbox_settings_accept_incoming, "field 'mSwitchAcceptIncoming'"), R.id.checkbox_settings_accept_incoming, "field 'mSwitchAcceptIncoming'");
    target.mSwitchVideoEnabled = finder.<SwitchCompat>castView(finder.<View>findRequiredView(source, R.id.switch_settings_video_enabled, "field 'mSwitchVideoEnabled'"), R.id.switch_settings_video_enabled, "field 'mSwitchVideoEnabled'");
    target.mLayoutCodecs = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.layout_settings_videocodecs, "field 'mLayoutCodecs'"), R.id.layout_settings_videocodecs, "field 'mLayoutCodecs'");
    view = finder.<View>findRequiredView(source, R.id.layout_settings_preferred_size, "method 'showPreferredSizeDialog'");
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // has run, so a rapid double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPreferredSizeDialog();
      }
    });
    view = finder.<View>findRequiredView(source, R.id.layout_settings_initiate_video, "method 'toggleInitiateCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleInitiateCheckbox();
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mTextViewPreferredSize = null;
    target.mCheckboxInitiateVideo = null;
    target.mSwitchAcceptIncoming = null;
    target.mSwitchVideoEnabled = null;
    target.mLayoutCodecs = null;
  }
}
