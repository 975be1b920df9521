/*
 * Binds the advanced settings fragment's views to its fields and clears those fields again. bind
 * looks up each view by id in the given source and stores it into the matching field of the
 * target, typed to that field. unbind sets every field that bind filled back to null, so bind must
 * have run on a target before its fields are used. The quoted field names appear in the error
 * raised when a required view is absent.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

/**
 * Binder for SettingsAdvancedFragment or a subclass; it writes the fragment's package-visible view
 * fields directly, so those fields must stay non-private.
 */
public class SettingsAdvancedFragment$$ViewBinder<T extends com.ixderia.securevoice.fragment.SettingsAdvancedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view in turn between the lookup and the assignment that follows.
    View view;
    // findRequiredView fails with an error naming the field when the id is not in the source, so a
    // layout lacking any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.textview_settings_remote_provisioning, "field 'mTextViewRemoteProvisioning'");
    // castView converts the found view to the field's declared type, here a TextView, and reports
    // the id and field if the view is of another class.
    target.mTextViewRemoteProvisioning = finder.castView(view, R.id.textview_settings_remote_provisioning, "field 'mTextViewRemoteProvisioning'");
    view = finder.findRequiredView(source, R.id.textview_settings_displayname, "field 'mTextViewDisplayName'");
    target.mTextViewDisplayName = finder.castView(view, R.id.textview_settings_displayname, "field 'mTextViewDisplayName'");
    view = finder.findRequiredView(source, R.id.textview_settings_username, "field 'mTextViewUsername'");
    target.mTextViewUsername = finder.castView(view, R.id.textview_settings_username, "field 'mTextViewUsername'");
    view = finder.findRequiredView(source, R.id.textview_settings_echo_calibration, "field 'mTextViewEchoCalibration'");
    target.mTextViewEchoCalibration = finder.castView(view, R.id.textview_settings_echo_calibration, "field 'mTextViewEchoCalibration'");
    // The checkbox_ ids bind to SwitchCompat fields, so the layout must declare switches, not
    // plain checkboxes, or the cast fails.
    view = finder.findRequiredView(source, R.id.checkbox_settings_debug, "field 'mSwitchDebug'");
    target.mSwitchDebug = finder.castView(view, R.id.checkbox_settings_debug, "field 'mSwitchDebug'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_wifi_only, "field 'mSwitchWifi'");
    target.mSwitchWifi = finder.castView(view, R.id.checkbox_settings_wifi_only, "field 'mSwitchWifi'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_background, "field 'mSwitchBackground'");
    target.mSwitchBackground = finder.castView(view, R.id.checkbox_settings_background, "field 'mSwitchBackground'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_animation, "field 'mSwitchAnimations'");
    target.mSwitchAnimations = finder.castView(view, R.id.checkbox_settings_animation, "field 'mSwitchAnimations'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_boot, "field 'mSwitchAutostart'");
    target.mSwitchAutostart = finder.castView(view, R.id.checkbox_settings_boot, "field 'mSwitchAutostart'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_proximity, "field 'mSwitchProximity'");
    target.mSwitchProximity = finder.castView(view, R.id.checkbox_settings_proximity, "field 'mSwitchProximity'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_lock_screen, "field 'mSwitchLockScreen'");
    target.mSwitchLockScreen = finder.castView(view, R.id.checkbox_settings_lock_screen, "field 'mSwitchLockScreen'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_send_logs, "field 'mSwitchSendLogs'");
    target.mSwitchSendLogs = finder.castView(view, R.id.checkbox_settings_send_logs, "field 'mSwitchSendLogs'");
    view = finder.findRequiredView(source, R.id.checkbox_settings_echo_cancellation, "field 'mSwitchEchoCancellation'");
    target.mSwitchEchoCancellation = finder.castView(view, R.id.checkbox_settings_echo_cancellation, "field 'mSwitchEchoCancellation'");
    view = finder.findRequiredView(source, R.id.tips_wi_fi_label, "field 'mTipsWifiLabel'");
    target.mTipsWifiLabel = finder.castView(view, R.id.tips_wi_fi_label, "field 'mTipsWifiLabel'");
    view = finder.findRequiredView(source, R.id.advanced_settings_start_boot_title, "field 'mStartAtBootTitle'");
    target.mStartAtBootTitle = finder.castView(view, R.id.advanced_settings_start_boot_title, "field 'mStartAtBootTitle'");
    view = finder.findRequiredView(source, R.id.textview_settings_doze_mode, "field 'mViewDozeModeWhitelist'");
    // No cast is needed here because the field is declared as a plain View.
    target.mViewDozeModeWhitelist = view;
  }

  @Override
  public void unbind(final T target) {
    // Nulling every field drops the fragment's references to the views bound above.
    target.mTextViewRemoteProvisioning = null;
    target.mTextViewDisplayName = null;
    target.mTextViewUsername = null;
    target.mTextViewEchoCalibration = null;
    target.mSwitchDebug = null;
    target.mSwitchWifi = null;
    target.mSwitchBackground = null;
    target.mSwitchAnimations = null;
    target.mSwitchAutostart = null;
    target.mSwitchProximity = null;
    target.mSwitchLockScreen = null;
    target.mSwitchSendLogs = null;
    target.mSwitchEchoCancellation = null;
    target.mTipsWifiLabel = null;
    target.mStartAtBootTitle = null;
    target.mViewDozeModeWhitelist = null;
  }
}
