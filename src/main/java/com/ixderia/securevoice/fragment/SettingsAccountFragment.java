/*
 * Shows and edits the settings of one stored account, chosen by the "AccountID" argument: avatar,
 * display name and ID text, the default, disabled and auto-sync switches, and the alternative
 * email card. onCreate reads the account id and manager, and onViewCreated binds views and runs
 * setupViews. onResume registers the refresh receiver and starts the email-status and sync-state
 * loads, onPause unregisters it, and onDestroy cancels the stored Rx subscriptions. Network calls
 * run on the io scheduler and deliver to the main thread, where updateAlternativeEmailStatus and
 * updateSyncSwitch update the views. Clicks and switch changes go through onClick and
 * onCheckedChanged.
 */
package com.ixderia.securevoice.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import biz.brisarex.utils.ClipboardUtils;
import biz.brisarex.utils.SubscriptionUtils;
import biz.brisarex.utils.ViewUtils;
import biz.belvitro.NonEmptyStringSelector;

import com.ixderia.billing.model.EmailClientState;
import com.ixderia.billing.core.LoginCall;
import com.ixderia.billing.rest.dto.response.EmailClientStatus;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.activity.BaseMaterialActivity;
import com.ixderia.securevoice.api.ApiClient;
import com.ixderia.securevoice.contacts.sync.SyncManager;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.devicecontacts.AvatarLoader;
import com.ixderia.securevoice.dialog.ChangeAccountPasswordDialog;
import com.ixderia.securevoice.dialog.EmailDialog;
import com.ixderia.securevoice.dialog.SetClientEmailDialog;
import com.ixderia.securevoice.photo.AvatarStorage;
import com.ixderia.securevoice.service.UsersPhotoService;
import com.ixderia.securevoice.widget.AvatarPicker;
import com.ixderia.securevoice.widget.AvatarPickerCallback;

import org.linphone.mediastream.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsAccountFragment extends Fragment
        implements AvatarPickerCallback, CompoundButton.OnCheckedChangeListener {

   /**
    * Holds the disable and default switches so setupViews can attach this fragment as their
    * checked-change listener in one ButterKnife.apply call. The sync switch is not in the list and
    * gets its listener later, in updateSyncSwitch.
    */
   @Bind({R.id.switch_settings_disable_account, R.id.switch_settings_default_account})
   List<CompoundButton> checkables;

   @Bind(R.id.imageview_avatar)
   ImageView mImageAvatar;

   @Bind(R.id.switch_settings_disable_account)
   SwitchCompat mSwitchDisable;

   @Bind(R.id.switch_settings_default_account)
   SwitchCompat mSwitchDefault;

   @Bind(R.id.switch_settings_sync)
   SwitchCompat mSwitchSync;

   @Bind(R.id.textview_sync_account)
   View mViewSyncAllContacts;

   @Bind(R.id.textview_settings_email)
   TextView mTextViewSecurePackId;

   @Bind(R.id.textview_settings_display_name)
   TextView mTextViewDisplayName;

   @Bind(R.id.textview_settings_email_status)
   TextView mTextAltEmailStatus;

   @Bind(R.id.textview_settings_set_email)
   TextView mButtonSetEmail;

   @Bind(R.id.textview_settings_resend_email)
   TextView mButtonResendEmail;

   @Bind(R.id.cardview_settings_alternative_email)
   View mCardAlternativeEmail;

   @Bind(R.id.progress_photo)
   ProgressBar mPhotoProgressBar;

   @Bind(R.id.settings_acc_password_description_label)
   TextView mAccountPasswordDescription;

   @Bind(R.id.tips_remove_account_label)
   TextView mRemoveAccountLabel;

   @Bind(R.id.tips_sync_switch_label)
   TextView mTipsSyncLabel;

   @Bind(R.id.textview_settings_acc_password_title)
   TextView mSecurePackAccountPasswordTitle;

   @Bind(R.id.textview_settings_email_caption)
   TextView mSecurePackIdTitle;

   /**
    * Setter used with ButterKnife.apply. The index argument is ignored, so every button gets the
    * same listener.
    */
   private static final ButterKnife.Setter<CompoundButton, CompoundButton.OnCheckedChangeListener> checkedChangeSetter =
           (button, listener, index) -> button.setOnCheckedChangeListener(listener);

   private AvatarLoader avatarStore;
   private AccountManager2 accountManager;

   // Account ID of account that users wishes to update
   private int accountId;
   /**
    * Created only when alternative email is enabled (see loadAlternativeEmail). showSetEmailDialog
    * reads it.
    */
   private SetClientEmailDialog clientEmailDialog;

   /**
    * Each subscription is kept so a repeated request can cancel the previous one and onDestroy can
    * cancel whatever is still running.
    */
   private Subscription resendEmailSubscription;
   private Subscription setEmailSubscription;
   private Subscription accountInfoSubscription;
   private Subscription contactsSyncSubscription;

   // States
   private String securePackId;
   /**
    * The last address reported with a non-null status. It is the address sent when the resend
    * button is pressed.
    */
   private String alternativeEmail;
   private boolean isDefaultAccount;

   // Receiver for refresh messages
   private BroadcastReceiver refreshReceiver = new SettingsAccountRefreshReceiver(this);

   /**
    * Renders one of four states on the email card. A null status means the lookup failed: error
    * text and icon, both buttons hidden, the stored address unchanged and ApiClient not updated.
    * Otherwise the address is stored first. NOT_VERIFIED shows the pending text with that address
    * plus both the update and resend buttons, VERIFIED hides resend, and NOT_CREATED offers only
    * the set button. Only VERIFIED passes true to ApiClient.setEmailVerified.
    */
   private void updateAlternativeEmailStatus(final EmailClientState status,
                                             final String alternateEmail) {
      boolean verified = false;

      // Results arrive asynchronously and may come after the fragment is detached, when getString
      // and the views cannot be used, so the update is dropped.
      if (!isAdded())
         return;

      if (status == null) {
         mTextAltEmailStatus.setText(R.string.status_alternative_email_failed);
         mTextAltEmailStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_notification_error, 0, 0, 0);
         mButtonSetEmail.setVisibility(View.GONE);
         mButtonResendEmail.setVisibility(View.GONE);
      } else {
         alternativeEmail = alternateEmail;

         switch (status) {
            case NOT_CREATED:
               mTextAltEmailStatus.setText(R.string.status_alternative_email_not_provided);
               mTextAltEmailStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_notification_error, 0, 0, 0);
               mButtonSetEmail.setText(R.string.button_settings_set_email);
               mButtonSetEmail.setVisibility(View.VISIBLE);
               mButtonResendEmail.setVisibility(View.GONE);
               break;
            case VERIFIED:
               verified = true;
               mTextAltEmailStatus.setText(getString(R.string.status_alternative_email_verified, alternativeEmail));
               mTextAltEmailStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_notification_okay, 0, 0, 0);
               mButtonSetEmail.setText(R.string.button_settings_update_email);
               mButtonSetEmail.setVisibility(View.VISIBLE);
               mButtonResendEmail.setVisibility(View.GONE);
               break;
            case NOT_VERIFIED:
               mTextAltEmailStatus.setText(getString(R.string.status_alternative_email_pending, alternativeEmail));
               mTextAltEmailStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc_notification_attention, 0, 0, 0);
               mButtonSetEmail.setText(R.string.button_settings_update_email);
               mButtonSetEmail.setVisibility(View.VISIBLE);
               mButtonResendEmail.setVisibility(View.VISIBLE);
               break;
         }

         ApiClient.setEmailVerified(getCurrentAccount().toString(), verified);
      }
   }

   /**
    * When offline, nothing is sent; only the toast from isNetworkAvailable appears.
    */
   private void resendVerificationEmail(final String email) {
      if (isNetworkAvailable()) {
         AccountInfo accountInfo = getCurrentAccount();

         // Cancels any earlier request so that only the latest address's result reaches
         // onEmailClientSuccess.
         SubscriptionUtils.unsubscribeAll(resendEmailSubscription);
         // The call is built from the account address and stored password, delayed one second and
         // run on the io scheduler. Its result or error is handled on the main thread, and a
         // failure only shows a toast and leaves the card unchanged.
         resendEmailSubscription = new LoginCall(accountInfo.toString(),
                 accountManager.getPassword(accountId))
                 .setEmailClient(email)
                 .delay(1, TimeUnit.SECONDS)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(status -> onEmailClientSuccess(email, status),
                         throwable -> SecureVoice.getInstance().showToastResId(R.string.toast_email_client_error));
      }
   }

   /**
    * Runs once per view creation, after binding. The default switch is checked before listeners
    * are attached, so that initial value does not reach onCheckedChanged. The disable switch is
    * set afterwards: if the account is disabled, the listener fires and writes back the same
    * enabled state it just read.
    */
   private void setupViews() {
      avatarStore = new AvatarLoader();

      // Update views
      isDefaultAccount = (accountManager.getDefaultAccountId() == accountId);
      mSwitchDefault.setChecked(isDefaultAccount);
      mAccountPasswordDescription.setText(getPasswordDescription());
      ButterKnife.apply(checkables, checkedChangeSetter, this);
      mSwitchDisable.setChecked(!accountManager.isAccountEnabled(accountId));
      mTipsSyncLabel.setText(getSyncSwitchTip());
      mRemoveAccountLabel.setText(getRemoveAccountTip());
      mSecurePackAccountPasswordTitle.setText(getAccountPasswordTitle());
      mSecurePackIdTitle.setText(getSecurePackIdTitle());
      // These calls read the current account, so they need at least one stored account.
      // updateSwitchStates then locks both switches when this is the default account.
      bindAccountTexts();
      updateSwitchStates();
      updateAvatar();
      loadAlternativeEmail();
   }

   /**
    * Skipped entirely when alternative email is disabled, matching loadAlternativeEmail. The
    * previous status request is cancelled first, and both success and failure end in
    * updateAlternativeEmailStatus.
    */
   private void refreshAccountDetails() {
      if (!AccountUtils.isAlternativeEmailDisabled(getContext())) {
         AccountInfo accountInfo = getCurrentAccount();
         SubscriptionUtils.unsubscribeAll(accountInfoSubscription);
         accountInfoSubscription = new LoginCall(accountInfo.toString(),
                 accountManager.getPassword(accountId))
                 .getEmailClientStatus()
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(this::onEmailClientStatus, this::onEmailStatusError);
      }
   }

   /**
    * The placeholder is set first so it remains when no account is stored or the loader returns no
    * URI for this account.
    */
   void updateAvatar() {
      // Set default image
      mImageAvatar.setImageResource(R.drawable.img_account_avatar);

      // Load current avatar
      if (accountManager.getAccountCount() >= 1) {
         avatarStore.setUpn(getCurrentAccount().toString());
         Uri imageUri = avatarStore.getAvatarUri(mImageAvatar.getContext());

         if (imageUri != null)
            mImageAvatar.setImageURI(imageUri);
      }
   }

   /**
    * Returns null when no account is stored, so callers that call toString on the result need at
    * least one account.
    */
   private AccountInfo getCurrentAccount() {
      return accountManager.getAccountCount() < 1 ? null : accountManager.getAccount(accountId);
   }

   /**
    * The dialog gets the account password up front. Every address it emits is passed to
    * retryEmailVerification, so setting a new email and resending both go through the same
    * setEmailClient request.
    */
   private void loadAlternativeEmail() {
      if (!AccountUtils.isAlternativeEmailDisabled(getContext())) {
         mCardAlternativeEmail.setVisibility(View.VISIBLE);
         clientEmailDialog = new SetClientEmailDialog();
         clientEmailDialog.setPassword(accountManager.getPassword(accountId));
         setEmailSubscription = clientEmailDialog
                 .getEmailObservable()
                 .subscribe(this::retryEmailVerification);
      }
   }

   /**
    * Copies the text currently shown in the ID view, which bindAccountTexts set to the account
    * address.
    */
   private void copySecurePackId() {
      ClipboardUtils.copy(getActivity(), getString(R.string.contact_securepack_id),
              mTextViewSecurePackId.getText().toString());

      SecureVoice.getInstance().showToastResId(R.string.contact_copied_msg);
   }

   /**
    * The display name is offered first and the username is the orElse fallback; for example, an
    * account with no display name shows its username. The address also becomes securePackId, which
    * onResume uses as the toolbar title.
    */
   void bindAccountTexts() {
      final String accountAddress = getCurrentAccount().toString();

      // Figure out alternative display name
      String displayName = new NonEmptyStringSelector()
              .offer(accountManager.getDisplayName(accountId))
              .orElse(accountManager.getUsername(accountId));

      securePackId = accountAddress;
      mTextViewSecurePackId.setText(securePackId);
      mTextViewDisplayName.setText(displayName);
   }

   /**
    * A default account cannot be disabled: its disable switch is unchecked and both switches are
    * locked. Listeners are attached by the time this runs, so unchecking a checked disable switch
    * goes through onCheckedChanged and re-enables the account.
    */
   private void updateSwitchStates() {
      // Update switch states
      isDefaultAccount = (accountManager.getDefaultAccountId() == accountId);

      if (isDefaultAccount)
         mSwitchDisable.setChecked(false);

      mSwitchDefault.setEnabled(!isDefaultAccount);
      mSwitchDisable.setEnabled(!isDefaultAccount);
   }

   /**
    * The default case ignores isChecked: any change makes this account the default, and
    * updateSwitchStates then disables the switch so it cannot be turned off again here. The
    * disable switch stores the inverse of its checked state as the enabled flag.
    */
   @Override
   public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
      switch (buttonView.getId()) {
         case R.id.switch_settings_disable_account:
            accountManager.setAccountEnabled(accountId, !isChecked);
            break;
         case R.id.switch_settings_default_account:
            accountManager.setDefaultAccount(accountId);
            updateSwitchStates();
            break;
         case R.id.switch_settings_sync:
            SyncManager.setAutoSync(getContext(), getCurrentAccount().toString(), isChecked);
            // The sync-all view is enabled only while auto-sync is on.
            mViewSyncAllContacts.setEnabled(isChecked);
            break;
      }
   }

   /**
    * Not cancelable, so the prompt can only be left through Yes, which deletes via
    * onConfirmDeleteAccount, or No, whose null listener just dismisses it.
    */
   private void showDeleteAccountDialog() {
      DialogInterface.OnClickListener onClickListener;
      AlertDialog alertDialog;

      // OnClickListener
      onClickListener = this::onConfirmDeleteAccount;

      // Alert Builder
      alertDialog = new AlertDialog.Builder(getContext())
              .setCancelable(false)
              .setMessage(R.string.delete_account_promt)
              .setPositiveButton(R.string.dialog_yes, onClickListener)
              .setNegativeButton(R.string.dialog_no, null).create();

      alertDialog.show();
   }

   /**
    * The host activity is closed after removal because this screen's account no longer exists.
    */
   private void deleteAccount() {
      Activity parentActivity = getActivity();

      // Update model
      accountManager.removeAccount(parentActivity, accountId);
      parentActivity.finish();
   }

   /**
    * Passes the current avatar path (null if there is none) and this fragment as the callback, so
    * the picker reports back through onFileSelected or onCancelled.
    */
   private void showAvatarChooser() {
      AvatarPicker avatarPicker;

      avatarPicker = new AvatarPicker((BaseMaterialActivity) getActivity(),
              getCurrentAccount(),
              getAvatarPath(),
              this);
      avatarPicker.showAvatarPicker();
   }

   private String getAccountPassword() {
      return accountManager.getPassword(accountId);
   }

   /**
    * Shows the dialog created in loadAlternativeEmail. When offline, only the no-network toast
    * appears.
    */
   private void showSetEmailDialog() {
      if (isNetworkAvailable()) {
         clientEmailDialog.showOnce(getFragmentManager());
      }
   }

   /**
    * Reads the account id lazily through fromCallable, maps it to the account address and then to
    * its auto-sync flag on the io scheduler, and applies the result on the main thread. Errors are
    * swallowed, which leaves the sync switch at its layout state and without a listener.
    */
   private void loadContactsSyncState() {
      contactsSyncSubscription = Observable
              .fromCallable(this::loadAccountId)
              .map(this::getAccountName)
              .map(this::checkContactsSyncEnabled)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::updateSyncSwitch, throwable -> {
              });
   }

   /**
    * When offline the dialog is not shown. Yes leads to deleteSyncedContacts, which checks the
    * network again.
    */
   private void showDeleteSyncDialog() {
      DialogInterface.OnClickListener onClickListener;
      AlertDialog alertDialog;

      if (isNetworkAvailable()) {
         // OnClickListener
         onClickListener = this::onConfirmSyncDelete;

         // Alert Builder
         alertDialog = new AlertDialog.Builder(getContext())
                 .setCancelable(false)
                 .setMessage(R.string.dialog_sync_delete)
                 .setPositiveButton(R.string.dialog_yes, onClickListener)
                 .setNegativeButton(R.string.dialog_no, null).create();
         alertDialog.show();
      }
   }

   private void deleteSyncedContacts() {
      if (isNetworkAvailable()) {
         // The result is observed without switching to the main thread, and both outcomes only
         // show a toast through the application singleton.
         SyncManager.deleteAllRemote(getContext(), getCurrentAccount().toString())
                 .subscribeOn(Schedulers.io())
                 .subscribe(uri -> SecureVoice.getInstance().showToastResId(R.string.toast_sync_contacts_were_deleted),
                         throwable -> SecureVoice.getInstance()
                                 .showToastResId(R.string.toast_sync_contacts_deletion_failed));
      }
   }

   private void startContactSync() {
      if (isNetworkAvailable()) {
         // The toast is shown before the sync is requested, and nothing here waits for the sync to
         // finish.
         SecureVoice.getInstance().showToastResId(R.string.toast_sync_contacts_sync_started);
         SyncManager.syncExistingContacts(getContext(), getCurrentAccount().toString());
      }
   }

   /**
    * Shows the no-network toast as a side effect, so callers that stop on false show no message of
    * their own.
    */
   private boolean isNetworkAvailable() {
      final CoreManager controller = CoreManager.getInstance();

      boolean available = controller.isNetworkReachable();

      if (!available)
         SecureVoice.getInstance().showToastResId(R.string.no_network_connection);

      return available;
   }

   /**
    * Returns the path of the account's avatar URI, or null when the loader has none.
    */
   private String getAvatarPath() {
      Uri currentAvatar = avatarStore.getAvatarUri(getActivity());
      return avatarStore.getAvatarUri(getActivity()) != null ? currentAvatar.getPath() : null;
   }

   void onEmailStatusError(final Throwable throwable) {
      updateAlternativeEmailStatus(null, null);
   }

   /**
    * Must be called before the fragment is created: onCreate reads "AccountID" from the arguments
    * and uses 0 when it is missing. Arguments are kept across fragment recreation, unlike a plain
    * field.
    */
   public void putAccountId(final int id) {
      Bundle bundle;

      bundle = new Bundle();
      bundle.putInt("AccountID", id);
      setArguments(bundle);
   }

   /**
    * The toast names the address that was sent, while the card shows the address and state
    * returned in the response.
    */
   void onEmailClientSuccess(final String email, final EmailClientStatus status) {
      final String message = getString(R.string.toast_email_client_success, email);
      SecureVoice.getInstance().showToast(message);
      updateAlternativeEmailStatus(status.getStatus(), status.emailClient);
   }

   /**
    * The Integer from loadAccountId is not used; the account is looked up by the accountId field.
    */
   String getAccountName(final Integer integer) {
      final AccountInfo accountInfo = accountManager.getAccount(accountId);
      return accountInfo.toString();
   }

   void onEmailClientStatus(final EmailClientStatus emailClientStatus) {
      updateAlternativeEmailStatus(emailClientStatus.getStatus(),
              emailClientStatus.emailClient);
   }

   /**
    * Runs on the io scheduler as a step of loadContactsSyncState.
    */
   Boolean checkContactsSyncEnabled(final String accountName) {
      return SyncManager.isAutoSync(getContext(), accountName);
   }

   void retryEmailVerification(final String email) {
      resendVerificationEmail(email);
   }

   /**
    * Moves the chosen file to the account's avatar location and asks UsersPhotoService to upload
    * it with the account password. The progress bar is made visible before the request starts.
    */
   @Override
   public void onFileSelected(File selectedFile) {
      File avatarFile;
      String fullPath;

      mPhotoProgressBar.setVisibility(View.VISIBLE);

      avatarFile = AvatarStorage.getAvatarFile(getActivity(), getCurrentAccount().toString());
      fullPath = AvatarStorage.moveFile(selectedFile, avatarFile);
      UsersPhotoService.requestUpdate(getActivity(),
              getCurrentAccount().toString(), fullPath, getAccountPassword());
   }

   /**
    * The checked state is set before the listener is attached, so loading the stored value does
    * not reach onCheckedChanged and rewrite the auto-sync setting.
    */
   void updateSyncSwitch(final Boolean isSyncEnabled) {
      mSwitchSync.setChecked(isSyncEnabled);
      mSwitchSync.setOnCheckedChangeListener(this);
      mViewSyncAllContacts.setEnabled(isSyncEnabled);
   }

   static void handleAccountError(final Throwable throwable) {
      Log.e(throwable, "account");
   }

   static void handleRefreshError(final Throwable throwable) {
      Log.e(throwable, "refresh");
   }

   static void handleSaveError(final Throwable throwable) {
      Log.e(throwable, "save");
   }

   static void handlePhotoUri(final Uri uri) {
      Log.d("photo ", uri);
   }

   void onConfirmSyncDelete(final DialogInterface dialogInterface, final int i) {
      deleteSyncedContacts();
   }

   void onConfirmDeleteAccount(final DialogInterface dialogInterface, final int i) {
      deleteAccount();
   }

   /**
    * When the picker reports cancellation, this shows the progress bar and asks UsersPhotoService
    * to delete the account's photo.
    */
   @Override
   public void onCancelled() {
      mPhotoProgressBar.setVisibility(View.VISIBLE);
      UsersPhotoService.requestDelete(getActivity(),
              getCurrentAccount().toString(), getAccountPassword());
   }

   @OnClick({R.id.image_button_copy_upn,
           R.id.textview_settings_change_password,
           R.id.textview_settings_delete_account,
           R.id.textview_sync_account,
           R.id.textview_sync_delete,
           R.id.textview_settings_set_email,
           R.id.textview_settings_resend_email,
           R.id.image_button_change_avatar,
           R.id.textview_settings_sip})
   void onClick(final View view) {
      FragmentManager fm = getFragmentManager();

      switch (view.getId()) {
         case R.id.image_button_change_avatar:
            showAvatarChooser();
            break;
         case R.id.textview_settings_set_email:
            showSetEmailDialog();
            break;
         case R.id.textview_settings_resend_email:
            // Disables the button briefly to damp repeated taps on resend.
            ViewUtils.disableBriefly(view);
            resendVerificationEmail(alternativeEmail);
            break;

         case R.id.textview_sync_delete:
            showDeleteSyncDialog();
            break;

         case R.id.textview_sync_account:
            startContactSync();
            // Blocks further taps for 1000 ms after the sync request.
            ViewUtils.disableForDelay(view, 1000L);
            break;

         case R.id.image_button_copy_upn:
            copySecurePackId();
            break;

         case R.id.layout_settings_email:
            new EmailDialog().setAccountId(accountId).showOnce(fm);
            break;

         case R.id.textview_settings_change_password:
            ChangeAccountPasswordDialog.newInstance(accountId).showIfNotShown(getFragmentManager());
            break;

         case R.id.textview_settings_delete_account:
            showDeleteAccountDialog();
            break;

         case R.id.textview_settings_sip:
            FragmentFactory.show(fm, FragmentPage.SETTINGS_ACCOUNT_SIP, accountId);
            break;

      }
   }

   /**
    * Reads the account id and derives the default flag and securePackId before any view exists.
    * getCurrentAccount must return an account here, because its toString becomes the id. The
    * avatar directories for that id are created up front so later avatar file moves have a target.
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      accountManager = AccountManager2.getInstance();
      accountId = getArguments().getInt("AccountID", 0);

      isDefaultAccount = accountManager.getDefaultAccountId() == accountId;
      securePackId = getCurrentAccount().toString();
      AvatarStorage.ensureDirectories(getActivity(), securePackId);

      new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
   }

   @Nullable
   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      // Inflate Layout
      return inflater.inflate(R.layout.fragment_settings_account, container, false);
   }

   @Override
   public void onDestroy() {
      // Asks CoreManager to refresh registrations, then cancels the four stored subscriptions so
      // no callback reaches this fragment after it is destroyed.
      CoreManager.getInstance().refreshRegisters();

      SubscriptionUtils.unsubscribeAll(accountInfoSubscription,
              resendEmailSubscription,
              setEmailSubscription,
              contactsSyncSubscription);
      super.onDestroy();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Pairs with onResume: unregisterReceiver drops the receiver for both of its filters, so
      // refresh and photo broadcasts are handled only while the screen is resumed.
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
   }

   /**
    * Fills the description template with four app names read from resources.
    */
   public String getPasswordDescription() {
      return getString(R.string.settings_acc_password_description,
              getString(R.string.IXDERIA_APP_SECUREPACK),
              getString(R.string.IXDERIA_APP_SECURECHAT),
              getString(R.string.IXDERIA_APP_SECUREVOICE),
              getString(R.string.IXDERIA_APP_SECUREEMAIL));
   }

   public String getRemoveAccountTip() {
      return getString(R.string.tips_remove_account,
              getString(R.string.app_name));
   }

   public String getSyncSwitchTip() {
      return getString(R.string.tips_sync_switch, getString(R.string.app_name));
   }

   public String getSecurePackIdTitle() {
      return getString(R.string.pref_securepack_id,
              getString(R.string.IXDERIA_APP_SECUREPACK));
   }

   public String getAccountPasswordTitle() {
      return getString(R.string.settings_acc_password_label, getString(R.string.IXDERIA_APP_SECUREPACK));
   }

   @Override
   public void onResume() {
      super.onResume();

      // The host activity must implement ToolbarHost, or this cast throws.
      ToolbarHost toolbarHost = (ToolbarHost) getActivity();
      toolbarHost.setTitle(securePackId);
      // The same receiver is registered once for each of two actions.
      LocalBroadcastManager.getInstance(getActivity())
              .registerReceiver(refreshReceiver, new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA"));
      LocalBroadcastManager.getInstance(getActivity())
              .registerReceiver(refreshReceiver, new IntentFilter("com.ixderia.securevoice.Action.UPDATE_PHOTO"));

      // Refresh alternative email status and contact sync state
      refreshAccountDetails();
      // Both loads run on every resume, so returning to the screen picks up changes made
      // elsewhere.
      loadContactsSyncState();
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Views must be bound before setupViews, which reads every bound field.
      ButterKnife.bind(this, view);

      setupViews();
   }

   /**
    * Kept as a method so fromCallable reads accountId only when the chain is subscribed.
    */
   Integer loadAccountId() throws Exception {
      return accountId;
   }
}
