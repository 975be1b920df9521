/*
 * Copies the in-call screen's views into the matching fields of an InCallActivity and clears them
 * again. bind looks up each view by resource id in the source through the Finder. findRequiredView
 * takes the field description that it reports when a view is absent. The three container fields
 * also pass through castView to become ViewGroup. unbind nulls the same thirteen fields, so it
 * belongs after a bind on the same target.
 */
package com.ixderia.securevoice.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

public class InCallActivity$$ViewBinder<T extends InCallActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // Every lookup is required, so a layout missing any of these ids fails the bind instead of
    // leaving a field null.
    target.mViewSwitchCamera = (View) finder.findRequiredView(source, R.id.view_incall_switch_camera, "field 'mViewSwitchCamera'");
    target.mViewPause = (View) finder.findRequiredView(source, R.id.view_incall_pause, "field 'mViewPause'");
    target.mViewHangUp = (View) finder.findRequiredView(source, R.id.view_incall_hang_up, "field 'mViewHangUp'");
    target.mViewVideo = (View) finder.findRequiredView(source, R.id.view_incall_video, "field 'mViewVideo'");
    target.mViewMicro = (View) finder.findRequiredView(source, R.id.view_incall_micro, "field 'mViewMicro'");
    target.mViewSpeaker = (View) finder.findRequiredView(source, R.id.view_incall_speaker, "field 'mViewSpeaker'");
    target.mViewTransfer = (View) finder.findRequiredView(source, R.id.view_incall_transfer, "field 'mViewTransfer'");
    target.mViewConference = (View) finder.findRequiredView(source, R.id.view_incall_conference, "field 'mViewConference'");
    target.mViewAddCall = (View) finder.findRequiredView(source, R.id.view_incall_add_call, "field 'mViewAddCall'");
    target.mProgressBarVideo = (View) finder.findRequiredView(source, R.id.view_incall_video_progress, "field 'mProgressBarVideo'");
    // The containers go through castView, so a view of the wrong type is reported against the
    // named field.
    target.mLayoutControls = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.menu, "field 'mLayoutControls'"), R.id.menu, "field 'mLayoutControls'");
    target.mLayoutCallsList = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_incall_calls, "field 'mLayoutCallsList'"), R.id.layout_incall_calls, "field 'mLayoutCallsList'");
    target.mLayoutTopContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_incall_container, "field 'mLayoutTopContainer'"), R.id.layout_incall_container, "field 'mLayoutTopContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order, so the target holds no views after
    // unbinding.
    target.mViewSwitchCamera = null;
    target.mViewPause = null;
    target.mViewHangUp = null;
    target.mViewVideo = null;
    target.mViewMicro = null;
    target.mViewSpeaker = null;
    target.mViewTransfer = null;
    target.mViewConference = null;
    target.mViewAddCall = null;
    target.mProgressBarVideo = null;
    target.mLayoutControls = null;
    target.mLayoutCallsList = null;
    target.mLayoutTopContainer = null;
  }
}
