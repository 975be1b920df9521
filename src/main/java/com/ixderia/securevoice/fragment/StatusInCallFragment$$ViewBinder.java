/*
 * Binds StatusInCallFragment's annotated fields to the views of a given source. bind looks up each
 * required view by id, casts it to the field's type and assigns it. The two layout containers are
 * kept as plain Views, and the bandwidth suffix is read from a string resource. unbind clears
 * every view field but leaves the suffix string in place.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

public class StatusInCallFragment$$ViewBinder<T extends StatusInCallFragment> implements ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails when the id is missing, and the quoted field description
   * names the field in the error. A layout without any one of these ids therefore cannot be bound.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enc_status_view, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.enc_status_view, "field 'mStatusView'");
    view = finder.findRequiredView(source, R.id.imageview_callinfo_call_quality, "field 'mImageCallQuality'");
    target.mImageCallQuality = finder.castView(view, R.id.imageview_callinfo_call_quality, "field 'mImageCallQuality'");
    view = finder.findRequiredView(source, R.id.imageview_status_menu, "field 'mImageMenu'");
    target.mImageMenu = finder.castView(view, R.id.imageview_status_menu, "field 'mImageMenu'");
    view = finder.findRequiredView(source, R.id.layout_call_info, "field 'mLayoutCallInfo'");
    // Stored as View without a cast, because the field is declared as a plain View.
    target.mLayoutCallInfo = view;
    view = finder.findRequiredView(source, R.id.call_stats_title, "field 'title'");
    target.title = finder.castView(view, R.id.call_stats_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.codec, "field 'codec'");
    target.codec = finder.castView(view, R.id.codec, "field 'codec'");
    view = finder.findRequiredView(source, R.id.downloadBandwith, "field 'dl'");
    target.dl = finder.castView(view, R.id.downloadBandwith, "field 'dl'");
    view = finder.findRequiredView(source, R.id.uploadBandwith, "field 'ul'");
    target.ul = finder.castView(view, R.id.uploadBandwith, "field 'ul'");
    view = finder.findRequiredView(source, R.id.ice, "field 'ice'");
    target.ice = finder.castView(view, R.id.ice, "field 'ice'");
    view = finder.findRequiredView(source, R.id.video_resolution, "field 'videoResolution'");
    target.videoResolution = finder.castView(view, R.id.video_resolution, "field 'videoResolution'");
    view = finder.findRequiredView(source, R.id.video_resolution_layout, "field 'videoResolutionLayout'");
    target.videoResolutionLayout = view;
    // Resolved through the source's context, so it follows the current locale's resources.
    target.kbpsSuf = finder.getContext(source).getResources().getString(R.string.bandwidth_kbps);
  }

  /**
   * Only view references are dropped. kbpsSuf is a plain string and stays set.
   */
  @Override public void unbind(T target) {
    target.mStatusView = null;
    target.mImageCallQuality = null;
    target.mImageMenu = null;
    target.mLayoutCallInfo = null;
    target.title = null;
    target.codec = null;
    target.dl = null;
    target.ul = null;
    target.ice = null;
    target.videoResolution = null;
    target.videoResolutionLayout = null;
  }
}
