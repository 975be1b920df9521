/*
 * Connects a SettingsAccountFragment to its inflated layout. bind looks up each required view in
 * the source by resource id, casts it to its field's type and stores it on the target. It then
 * attaches click listener objects, each built with this binder and the target. unbind clears the
 * same fields plus the checkables list, so the fields are usable only between bind and unbind. The
 * disable and default switches are bound twice: once as fields and once inside checkables.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

/**
 * T is bounded by SettingsAccountFragment so every assignment below can reach the fragment's
 * package-private view fields directly.
 */
public class SettingsAccountFragment$$ViewBinder<T extends SettingsAccountFragment>
        implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
      // findRequiredView fails with the quoted description when the id is absent from the layout,
      // and castView checks the found view against the field's type. The same id and description
      // go to both calls, so either failure names the field.
      target.mImageAvatar = finder.castView(finder.findRequiredView(source,
              R.id.imageview_avatar,
              "field 'mImageAvatar'"),
              R.id.imageview_avatar,
              "field 'mImageAvatar'");
      target.mSwitchDisable = finder.castView(finder.findRequiredView(source,
              R.id.switch_settings_disable_account,
              "field 'mSwitchDisable'"),
              R.id.switch_settings_disable_account,
              "field 'mSwitchDisable'");
      target.mSwitchDefault = finder.castView(finder.findRequiredView(source,
              R.id.switch_settings_default_account,
              "field 'mSwitchDefault'"),
              R.id.switch_settings_default_account,
              "field 'mSwitchDefault'");
      target.mSwitchSync = finder.castView(finder.findRequiredView(source,
              R.id.switch_settings_sync,
              "field 'mSwitchSync'"),
              R.id.switch_settings_sync,
              "field 'mSwitchSync'");
      // This field is a plain View, so it is stored without castView, and its listener is attached
      // through the field right after.
      target.mViewSyncAllContacts = finder.findRequiredView(source,
              R.id.textview_sync_account,
              "field 'mViewSyncAllContacts' and method 'onClick'");
      target.mViewSyncAllContacts.setOnClickListener(new AccountSyncClickListener(this, target));
      target.mTextViewSecurePackId = finder.castView(finder.findRequiredView(source,
              R.id.textview_settings_email,
              "field 'mTextViewSecurePackId'"),
              R.id.textview_settings_email,
              "field 'mTextViewSecurePackId'");
      target.mTextViewDisplayName = finder.castView(finder.findRequiredView(source,
              R.id.textview_settings_display_name,
              "field 'mTextViewDisplayName'"),
              R.id.textview_settings_display_name,
              "field 'mTextViewDisplayName'");
      target.mTextAltEmailStatus = finder.castView(finder.findRequiredView(source,
              R.id.textview_settings_email_status,
              "field 'mTextAltEmailStatus'"),
              R.id.textview_settings_email_status,
              "field 'mTextAltEmailStatus'");
      // From here the local view is reused for each view that needs both a field and a listener:
      // it is looked up once and cast into the field, and the same uncast reference receives the
      // listener.
      View view = finder.findRequiredView(source,
              R.id.textview_settings_set_email,
              "field 'mButtonSetEmail' and method 'onClick'");
      target.mButtonSetEmail = finder.castView(view,
              R.id.textview_settings_set_email,
              "field 'mButtonSetEmail'");
      view.setOnClickListener(new AccountSaveClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.textview_settings_resend_email,
              "field 'mButtonResendEmail' and method 'onClick'");
      target.mButtonResendEmail = finder.castView(view,
              R.id.textview_settings_resend_email,
              "field 'mButtonResendEmail'");
      view.setOnClickListener(new AccountDeleteClickListener(this, target));
      target.mCardAlternativeEmail = finder.findRequiredView(source,
              R.id.cardview_settings_alternative_email,
              "field 'mCardAlternativeEmail'");
      target.mPhotoProgressBar = finder.castView(finder.findRequiredView(source,
              R.id.progress_photo,
              "field 'mPhotoProgressBar'"),
              R.id.progress_photo,
              "field 'mPhotoProgressBar'");
      target.mAccountPasswordDescription = finder.castView(finder.findRequiredView(source,
              R.id.settings_acc_password_description_label,
              "field 'mAccountPasswordDescription'"),
              R.id.settings_acc_password_description_label,
              "field 'mAccountPasswordDescription'");
      target.mRemoveAccountLabel = finder.castView(finder.findRequiredView(source,
              R.id.tips_remove_account_label,
              "field 'mRemoveAccountLabel'"),
              R.id.tips_remove_account_label,
              "field 'mRemoveAccountLabel'");
      target.mTipsSyncLabel = finder.castView(finder.findRequiredView(source,
              R.id.tips_sync_switch_label,
              "field 'mTipsSyncLabel'"),
              R.id.tips_sync_switch_label,
              "field 'mTipsSyncLabel'");
      target.mSecurePackAccountPasswordTitle = finder.castView(finder.findRequiredView(source,
              R.id.textview_settings_acc_password_title,
              "field 'mSecurePackAccountPasswordTitle'"),
              R.id.textview_settings_acc_password_title,
              "field 'mSecurePackAccountPasswordTitle'");
      target.mSecurePackIdTitle = finder.castView(finder.findRequiredView(source,
              R.id.textview_settings_email_caption,
              "field 'mSecurePackIdTitle'"),
              R.id.textview_settings_email_caption,
              "field 'mSecurePackIdTitle'");
      // The remaining clickable views have no field on the target, so they are looked up only to
      // attach a listener, and the view variable is overwritten each time.
      view = finder.findRequiredView(source,
              R.id.textview_settings_delete_account,
              "method 'onClick'");
      view.setOnClickListener(new AccountLogoutClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.textview_settings_change_password,
              "method 'onClick'");
      view.setOnClickListener(new AccountSyncClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.textview_sync_delete,
              "method 'onClick'");
      view.setOnClickListener(new AccountPhotoClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.image_button_change_avatar,
              "method 'onClick'");
      view.setOnClickListener(new AccountPasswordClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.image_button_copy_upn,
              "method 'onClick'");
      // Two ids get separate SettingsAccountClickListener instances, and each one holds references
      // to this binder and the target.
      view.setOnClickListener(new SettingsAccountClickListener(this, target));
      view = finder.findRequiredView(source,
              R.id.textview_settings_sip,
              "method 'onClick'");
      view.setOnClickListener(new SettingsAccountClickListener(this, target));
      // checkables gets fresh lookups of the disable and default switches, so its two elements are
      // the same view objects already held by mSwitchDisable and mSwitchDefault. The fragment
      // attaches its checked-change listener through this list.
      target.checkables = ButterKnife.Finder.listOf(
              (CompoundButton) finder.findRequiredView(source,
                      R.id.switch_settings_disable_account,
                      "field 'checkables'"),
              (CompoundButton) finder.findRequiredView(source,
                      R.id.switch_settings_default_account,
                      "field 'checkables'"));
   }

   /**
    * Clears every field that bind assigned, including checkables, so the fragment stops
    * referencing the view tree. Listeners attached to the views are not removed here.
    */
   @Override
   public void unbind(final T target) {
      target.mImageAvatar = null;
      target.mSwitchDisable = null;
      target.mSwitchDefault = null;
      target.mSwitchSync = null;
      target.mViewSyncAllContacts = null;
      target.mTextViewSecurePackId = null;
      target.mTextViewDisplayName = null;
      target.mTextAltEmailStatus = null;
      target.mButtonSetEmail = null;
      target.mButtonResendEmail = null;
      target.mCardAlternativeEmail = null;
      target.mPhotoProgressBar = null;
      target.mAccountPasswordDescription = null;
      target.mRemoveAccountLabel = null;
      target.mTipsSyncLabel = null;
      target.mSecurePackAccountPasswordTitle = null;
      target.mSecurePackIdTitle = null;
      target.checkables = null;
   }
}
