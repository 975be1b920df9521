/*
 * Binds TipsFragment's pager and radio group for ButterKnife. bind looks up each view by ID as a
 * required view, casts it to the field type and assigns it to the target, and ButterKnife fails
 * when a required view is missing. unbind nulls both fields so the target stops holding the views.
 */
package com.ixderia.securevoice.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

public class TipsFragment$$ViewBinder<T extends TipsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.radiogroup_tips, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radiogroup_tips, "field 'mRadioGroup'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRadioGroup = null;
  }
}
