/*
 * Connects DrawerMaterialFragment to its inflated drawer layout through ButterKnife. bind looks up
 * each required view by id, stores twelve of them in the fragment's package-visible fields, and
 * attaches a click listener object to the removal link and to eleven other clickable views. unbind
 * clears the same twelve fields so the fragment no longer holds those view references. bind must
 * run before any fragment code reads these fields, and the fragment calls ButterKnife.bind from
 * onViewCreated.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

/**
 * The type bound lets the binder assign fields on DrawerMaterialFragment or any subclass passed as
 * target.
 */
public class DrawerMaterialFragment$$ViewBinder<T extends DrawerMaterialFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds the removal-link view so that one lookup serves both the field and its click
        // listener.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // field in that error. Plain View fields need no castView.
        target.mLayoutMenuAccount = finder.findRequiredView(source, R.id.layout_drawer_menu_account, "field 'mLayoutMenuAccount'");
        target.mLayoutMenuEdit = finder.findRequiredView(source, R.id.layout_drawer_menu_edit, "field 'mLayoutMenuEdit'");
        // castView converts the found view to the field's declared type, here ImageView. It fails
        // with the same description if the layout element has a different type.
        target.mDropdownArrow = finder.castView(finder.findRequiredView(source, R.id.imageview_drawer_arrow, "field 'mDropdownArrow'"), R.id.imageview_drawer_arrow, "field 'mDropdownArrow'");
        target.mImageAvatar = finder.castView(finder.findRequiredView(source, R.id.imageview_drawer_avatar, "field 'mImageAvatar'"), R.id.imageview_drawer_avatar, "field 'mImageAvatar'");
        target.mImageStatus = finder.castView(finder.findRequiredView(source, R.id.imageview_drawer_status, "field 'mImageStatus'"), R.id.imageview_drawer_status, "field 'mImageStatus'");
        target.mTextViewDefaultDisplayname = finder.castView(finder.findRequiredView(source, R.id.textview_drawer_name, "field 'mTextViewDefaultDisplayname'"), R.id.textview_drawer_name, "field 'mTextViewDefaultDisplayname'");
        target.mTextViewDefaultEmail = finder.castView(finder.findRequiredView(source, R.id.textview_drawer_email, "field 'mTextViewDefaultEmail'"), R.id.textview_drawer_email, "field 'mTextViewDefaultEmail'");
        target.mTextViewSubscription = finder.castView(finder.findRequiredView(source, R.id.subscription_suspended_text, "field 'mTextViewSubscription'"), R.id.subscription_suspended_text, "field 'mTextViewSubscription'");
        target.mSubscriptionIcon = finder.castView(finder.findRequiredView(source, R.id.subscription_icon, "field 'mSubscriptionIcon'"), R.id.subscription_icon, "field 'mSubscriptionIcon'");
        target.mSuspendSubscription = finder.castView(finder.findRequiredView(source, R.id.subscription_suspended_icon, "field 'mSuspendSubscription'"), R.id.subscription_suspended_icon, "field 'mSuspendSubscription'");
        target.mAboutLabel = finder.castView(finder.findRequiredView(source, R.id.drawer_about_label, "field 'mAboutLabel'"), R.id.drawer_about_label, "field 'mAboutLabel'");
        // The description names both the field and the method because this one view feeds both, so
        // a missing id reports them together.
        view = finder.findRequiredView(source, R.id.drawer_app_removal_message_more, "field 'mRemovalMessageLink' and method 'onDrawerMenuClick'");
        target.mRemovalMessageLink = finder.castView(view, R.id.drawer_app_removal_message_more, "field 'mRemovalMessageLink'");
        // Each listener is given the binder and the target so that a click can reach the fragment.
        // The listeners below are built the same way.
        view.setOnClickListener(new DrawerMaterialClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.view_dropdown, "method 'toggleDropdown'")).setOnClickListener(
                new DrawerDropdownToggleListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_settings, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerLogoClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_about, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerSearchClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_help, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerSettingsClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_add_account, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerHelpClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_subscription, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerAboutClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.layout_drawer_contact_us, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerLogoutClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.imageview_drawer_settings, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerFooterClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.view_drawer_debug, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerMenuButtonListener(this, target));
        ((View) finder.findRequiredView(source, R.id.view_drawer_crash_c, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerHeaderClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.view_drawer_crash_java, "method 'onDrawerMenuClick'")).setOnClickListener(
                new DrawerAvatarClickListener(this, target));
    }

    /**
     * Only the fields set in bind are cleared. The click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        // After this, any use of these fields before the next bind throws NullPointerException.
        target.mLayoutMenuAccount = null;
        target.mLayoutMenuEdit = null;
        target.mDropdownArrow = null;
        target.mImageAvatar = null;
        target.mImageStatus = null;
        target.mTextViewDefaultDisplayname = null;
        target.mTextViewDefaultEmail = null;
        target.mTextViewSubscription = null;
        target.mSubscriptionIcon = null;
        target.mSuspendSubscription = null;
        target.mAboutLabel = null;
        target.mRemovalMessageLink = null;
    }

}
