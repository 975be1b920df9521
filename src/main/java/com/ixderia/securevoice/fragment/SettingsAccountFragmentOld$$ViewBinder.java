/*
 * Connects the settings fragment's views to its fields when ButterKnife.bind is called with the
 * fragment and its inflated layout, and drops those references again on unbind. bind looks up each
 * resource id in the source view, fails with the quoted field description if a view is missing,
 * and casts it to the field's declared type. The two list fields gather several views in a fixed
 * order. unbind only nulls what bind assigned, so it must follow bind for the same target.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixderia.securevoice.R;

/**
 * ButterKnife finds this class from the target class name plus the $$ViewBinder suffix, so
 * renaming or moving the fragment requires the same change here.
 */
public class SettingsAccountFragmentOld$$ViewBinder<T extends SettingsAccountFragmentOld> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // Each line resolves an id with findRequiredView, which throws instead of returning null
        // when the layout lacks it. castView then checks the view against the field type, so a
        // layout that swaps a CheckBox for another widget fails here rather than later.
        target.mCheckboxOutboundProxy = finder.castView((View) finder.findRequiredView(source, R.id.checkbox_settings_outbound_proxy, "field 'mCheckboxOutboundProxy'"), R.id.checkbox_settings_outbound_proxy, "field 'mCheckboxOutboundProxy'");
        target.mCheckboxAvpf = finder.castView((View) finder.findRequiredView(source, R.id.checkbox_settings_avpf, "field 'mCheckboxAvpf'"), R.id.checkbox_settings_avpf, "field 'mCheckboxAvpf'");
        target.mCheckboxEscapePlus = finder.castView((View) finder.findRequiredView(source, R.id.checkbox_settings_escape_plus, "field 'mCheckboxEscapePlus'"), R.id.checkbox_settings_escape_plus, "field 'mCheckboxEscapePlus'");
        // The two switches are bound into SwitchCompat fields, so their layout entries must be
        // that class or a subclass of it.
        target.mSwitchDisable = finder.castView((View) finder.findRequiredView(source, R.id.switch_settings_disable_account, "field 'mSwitchDisable'"), R.id.switch_settings_disable_account, "field 'mSwitchDisable'");
        target.mSwitchDefault = finder.castView((View) finder.findRequiredView(source, R.id.switch_settings_default_account, "field 'mSwitchDefault'"), R.id.switch_settings_default_account, "field 'mSwitchDefault'");
        target.mTextViewEmail = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_email, "field 'mTextViewEmail'"), R.id.textview_settings_email, "field 'mTextViewEmail'");
        target.mTextViewAuth = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_auth, "field 'mTextViewAuth'"), R.id.textview_settings_auth, "field 'mTextViewAuth'");
        target.mTextViewDomainTitle = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_domain_title, "field 'mTextViewDomainTitle'"), R.id.textview_settings_domain_title, "field 'mTextViewDomainTitle'");
        target.mTextViewDomain = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_domain, "field 'mTextViewDomain'"), R.id.textview_settings_domain, "field 'mTextViewDomain'");
        target.mTextViewDisplayName = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_display_name, "field 'mTextViewDisplayName'"), R.id.textview_settings_display_name, "field 'mTextViewDisplayName'");
        target.mTextViewTransport = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_transport, "field 'mTextViewTransport'"), R.id.textview_settings_transport, "field 'mTextViewTransport'");
        target.mTextViewProxy = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_proxy, "field 'mTextViewProxy'"), R.id.textview_settings_proxy, "field 'mTextViewProxy'");
        target.mTextViewExpire = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_expire, "field 'mTextViewExpire'"), R.id.textview_settings_expire, "field 'mTextViewExpire'");
        target.mTextViewPrefix = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_prefix, "field 'mTextViewPrefix'"), R.id.textview_settings_prefix, "field 'mTextViewPrefix'");
        target.mTextViewAvpfRr = finder.castView((View) finder.findRequiredView(source, R.id.textview_settings_avpf_rr, "field 'mTextViewAvpfRr'"), R.id.textview_settings_avpf_rr, "field 'mTextViewAvpfRr'");
        // Eleven views, in the order listed in the fragment's annotation. The fragment puts one
        // click listener on all of them, and its setter ignores the index, so the order does not
        // change behaviour.
        target.clickables = Finder.listOf((View) finder.findRequiredView(source, R.id.layout_settings_auth, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_transport, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_proxy, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_outbound_proxy, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_expire, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_prefix, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_avpf, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_avpf_rr, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.layout_settings_escape_plus, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.textview_settings_delete_account, "field 'clickables'"), (View) finder.findRequiredView(source, R.id.textview_settings_change_password, "field 'clickables'"));
        // The same five checkbox and switch instances bound to single fields above are looked up
        // again here, so each one appears both in a named field and in this list.
        target.checkables = Finder.listOf((CompoundButton) finder.findRequiredView(source, R.id.checkbox_settings_outbound_proxy, "field 'checkables'"), (CompoundButton) finder.findRequiredView(source, R.id.checkbox_settings_avpf, "field 'checkables'"), (CompoundButton) finder.findRequiredView(source, R.id.checkbox_settings_escape_plus, "field 'checkables'"), (CompoundButton) finder.findRequiredView(source, R.id.switch_settings_disable_account, "field 'checkables'"), (CompoundButton) finder.findRequiredView(source, R.id.switch_settings_default_account, "field 'checkables'"));
    }

    /**
     * Reverses bind for the same target: every field that bind set is nulled, so the target holds
     * no view references afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mCheckboxOutboundProxy = null;
        target.mCheckboxAvpf = null;
        target.mCheckboxEscapePlus = null;
        target.mSwitchDisable = null;
        target.mSwitchDefault = null;
        target.mTextViewEmail = null;
        target.mTextViewAuth = null;
        target.mTextViewDomainTitle = null;
        target.mTextViewDomain = null;
        target.mTextViewDisplayName = null;
        target.mTextViewTransport = null;
        target.mTextViewProxy = null;
        target.mTextViewExpire = null;
        target.mTextViewPrefix = null;
        target.mTextViewAvpfRr = null;
        // The lists are dropped as whole references, so code that reads clickables or checkables
        // after unbind gets null.
        target.clickables = null;
        target.checkables = null;
    }
}
