/*
 * Drives the navigation drawer's account header and menu. After ButterKnife binds the views in
 * onViewCreated, initViews sets static text and visibility. onResume registers a local broadcast
 * receiver and posts a delayed runnable. refreshAccountInfo fills the name, address, status icon,
 * avatar and subscription styling for the default account from the AccountManager2 singleton. Menu
 * taps go to onDrawerMenuClick, which starts the matching screen and then notifies the host, and
 * the dropdown arrow flips between the account and edit panels. The host activity must implement
 * DrawerStateListener, because several methods cast getActivity() to it.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import biz.brisarex.utils.AnimationHelper;
import biz.belvitro.NonEmptyStringSelector;
import biz.calnevex.NativeFaultHandler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.account.AccountLedHelper;
import com.ixderia.securevoice.activity.AboutActivity;
import com.ixderia.securevoice.activity.BillingActivity;
import com.ixderia.securevoice.activity.ContactUsActivity;
import com.ixderia.securevoice.activity.KbHostActivity;
import com.ixderia.securevoice.activity.LoginChooserActivity;
import com.ixderia.securevoice.activity.SettingsActivity;
import com.ixderia.securevoice.activity.TipsActivity;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.devicecontacts.AvatarLoader;
import com.ixderia.securevoice.service.UsersPhotoService;

import org.linphone.mediastream.Log;

public class DrawerMaterialFragment extends Fragment {

    @Bind(R.id.layout_drawer_menu_account)
    View mLayoutMenuAccount;

    @Bind(R.id.layout_drawer_menu_edit)
    View mLayoutMenuEdit;

    @Bind(R.id.imageview_drawer_arrow)
    ImageView mDropdownArrow;

    @Bind(R.id.imageview_drawer_avatar)
    ImageView mImageAvatar;

    @Bind(R.id.imageview_drawer_status)
    ImageView mImageStatus;

    @Bind(R.id.textview_drawer_name)
    TextView mTextViewDefaultDisplayname;

    @Bind(R.id.textview_drawer_email)
    TextView mTextViewDefaultEmail;

    @Bind(R.id.subscription_suspended_text)
    TextView mTextViewSubscription;

    @Bind(R.id.subscription_icon)
    ImageView mSubscriptionIcon;

    @Bind(R.id.subscription_suspended_icon)
    ImageView mSuspendSubscription;

    @Bind(R.id.drawer_about_label)
    TextView mAboutLabel;

    @Bind(R.id.drawer_app_removal_message_more)
    TextView mRemovalMessageLink;

    /**
     * Created in initViews, and refreshAvatar relies on it, so refreshAvatar must not run before
     * the views are initialised.
     */
    private AvatarLoader avatarProvider;

    /**
     * Starts closed, so the first tap on the dropdown expands the edit panel.
     */
    private DrawerState dropdownState = DrawerState.CLOSE;

    private AccountManager2 accountManager;
    /**
     * Stays -1 until refreshAccountInfo finds at least one account. The settings icon passes this
     * value on as it is.
     */
    private int selectedAccountIndex = -1;

    /**
     * A single receiver instance is registered in onResume and unregistered in onPause. It holds a
     * reference to this fragment.
     */
    private BroadcastReceiver registrationReceiver = new DrawerRegistrationReceiver(this);

    /**
     * Forwards to the host's onDrawerOpened. Throws ClassCastException if the host does not
     * implement DrawerStateListener.
     */
    private void closeHostDrawer() {
        ((DrawerStateListener) getActivity()).onDrawerOpened();
    }

    /**
     * Shows the account panel and hides the edit panel, the inverse of expandAccountMenu. The
     * state is recorded before the animations are started.
     */
    private void collapseAccountMenu() {
        dropdownState = DrawerState.CLOSE;
        mDropdownArrow.setImageResource(R.drawable.arrow_down);
        AnimationHelper.collapse(mLayoutMenuEdit);
        AnimationHelper.expand(mLayoutMenuAccount);
    }

    /**
     * Records OPEN, points the arrow up, reveals the edit panel and collapses the account panel.
     */
    private void expandAccountMenu() {
        dropdownState = DrawerState.OPEN;
        mDropdownArrow.setImageResource(R.drawable.arrow_up);
        AnimationHelper.expand(mLayoutMenuEdit);
        AnimationHelper.collapse(mLayoutMenuAccount);
    }

    /**
     * Does nothing when no account exists. Any exception thrown along the way is caught and
     * logged, which leaves the views updated only up to the failing step.
     */
    final void refreshAccountInfo() {
        try {
            int countAccounts = accountManager.getAccountCount();
            if (countAccounts >= 1) {
                // The default account's index drives the account name, the proxy config and the
                // account state used below.
                selectedAccountIndex = accountManager.getDefaultAccountIndex();

                final String displayName = accountManager.getDisplayName();
                final String accountName = accountManager.getAccountName(selectedAccountIndex);
                final String accountEmail = accountManager.getUserAddress().toString();
                // first non-empty of account name and display name, else the address
                final String nameText = (String) new NonEmptyStringSelector()
                        .offer(accountName).offer(displayName).orElse(accountEmail);
                mTextViewDefaultDisplayname.setText(nameText);

                mTextViewDefaultEmail.setText(accountEmail);

                // Uses the same index into the core's proxy config array. An index beyond that
                // array's length throws and ends in the catch.
                int icon = AccountLedHelper.getStatusIcon(
                        AccountLedHelper.getRegistrationStatus(
                                CoreManager.getCore().getProxyConfigList()[selectedAccountIndex],
                                AccountManager2.getInstance()
                                        .getAccountState(selectedAccountIndex)));

                mImageStatus.setImageResource(icon);

                // update avatar
                refreshAvatar();

                // request the user's photo from the photo service
                UsersPhotoService.requestUser(getContext(), accountManager.getUserAddress().toString(), accountManager.getPassword());

                boolean suspended = accountManager.isSubscriptionSuspended();
                // A suspended subscription uses red_500, otherwise primary_text. The same colour
                // tints both the subscription text and its icon.
                int textColor = ContextCompat.getColor(getContext(), suspended ? R.color.red_500 : R.color.primary_text);

                mTextViewSubscription.setTextColor(textColor);
                mSubscriptionIcon.setColorFilter(textColor);
                mSuspendSubscription.setVisibility(suspended ? View.VISIBLE : View.GONE);

                ((DrawerStateListener) getActivity()).onDrawerToggled(suspended);
            }
        } catch (Exception ex) {
            Log.e(ex, "Failed to refresh account info");
        }
    }

    final void refreshAvatar() {
        // The placeholder is set first so that a previous account's picture does not remain when
        // the loader returns no URI.
        mImageAvatar.setImageResource(R.drawable.ic_my_profile_empty);
        String accountEmail = accountManager.getUserAddress().toString();
        // The loader is keyed by the account's address before it is asked for a URI.
        avatarProvider.setUpn(accountEmail);
        Uri uri = avatarProvider.getAvatarUri(mImageAvatar.getContext());
        if (uri != null) {
            mImageAvatar.setImageURI(uri);
        }
    }

    private void initViews(View rootView) {
        avatarProvider = new AvatarLoader();

        mAboutLabel.setText(getAboutText());
        // OR-ing keeps the existing paint flags and only adds underlining.
        mRemovalMessageLink.setPaintFlags(mRemovalMessageLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // When AccountUtils says so, the subscription row and the help row are hidden together.
        if (AccountUtils.shouldHideSubscription(getContext())) {
            ButterKnife.findById(rootView, R.id.layout_drawer_subscription).setVisibility(View.GONE);
            ButterKnife.findById(rootView, R.id.layout_drawer_help).setVisibility(View.GONE);
        }

        // The debug layout is hidden on every creation of the view.
        ButterKnife.findById(rootView, R.id.layout_drawer_debug).setVisibility(View.GONE);
    }

    public String getAboutText() {
        // Inserts the app name into the drawer_about format string.
        return getString(R.string.drawer_about, getString(R.string.app_name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched in onCreate so that it is ready before any view callback calls
        // refreshAccountInfo or refreshAvatar.
        accountManager = AccountManager2.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @OnClick({
            R.id.layout_drawer_settings,
            R.id.layout_drawer_about,
            R.id.layout_drawer_help,
            R.id.layout_drawer_contact_us,
            R.id.layout_drawer_add_account,
            R.id.layout_drawer_subscription,
            R.id.drawer_app_removal_message_more,
            R.id.view_drawer_debug,
            R.id.view_drawer_crash_java,
            R.id.view_drawer_crash_c,
            R.id.imageview_drawer_settings})
    @SuppressWarnings("unused")
    void onDrawerMenuClick(View view) {
        // Most cases start one screen. An id without a case goes straight to closeHostDrawer.
        switch (view.getId()) {
            case R.id.layout_drawer_subscription:
                BillingActivity.start(getContext());
                break;
            case R.id.layout_drawer_settings:
                SettingsActivity.start(getContext());
                break;
            case R.id.layout_drawer_about:
                AboutActivity.start(getContext());
                break;
            case R.id.layout_drawer_help:
                KbHostActivity.start(getContext());
                break;
            case R.id.layout_drawer_contact_us:
                ContactUsActivity.start(getContext());
                break;
            case R.id.layout_drawer_add_account:
                LoginChooserActivity.start(getContext());
                break;
            // The removal link does not start an activity. It reports to the host through
            // onDrawerClosed instead.
            case R.id.drawer_app_removal_message_more:
                ((DrawerStateListener) getActivity()).onDrawerClosed();
                break;
            case R.id.view_drawer_debug:
                TipsActivity.start(getContext());
                break;
            case R.id.view_drawer_crash_java: {
                String text = null;
                text.length();
            }
            break;
            case R.id.view_drawer_crash_c:
                NativeFaultHandler.triggerCrash(true);
                NativeFaultHandler.triggerCrash(false);
                break;
            case R.id.imageview_drawer_settings:
                // Opens settings for the account shown in the header, or with -1 if no account has
                // been loaded yet.
                SettingsActivity.startForAccount(getContext(), selectedAccountIndex);
                break;
        }

        // Runs after every case that returns normally, so the host is notified once per menu tap.
        closeHostDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering removes this receiver from both filters registered in onResume, so no
        // broadcast reaches a paused fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(registrationReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered once for each action. Both registrations deliver to the same receiver and are
        // undone together in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(registrationReceiver, new IntentFilter("com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(registrationReceiver, new IntentFilter("com.ixderia.securevoice.Action.UPDATE_PHOTO"));

        // Posted on the fragment's view, so the runnable runs on the main thread about 200 ms
        // after resume. getView() is non-null here because onCreateView returned a view.
        getView().postDelayed(DrawerMaterialRunnable.create(this), 200L);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews because initViews writes to the bound fields.
        ButterKnife.bind(this, view);

        initViews(view);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.view_dropdown)
    void toggleDropdown() {
        // CLOSE expands and OPEN collapses, and each helper stores the new state for the next tap.
        switch (dropdownState) {
            case CLOSE:
                expandAccountMenu();
                break;
            case OPEN:
                collapseAccountMenu();
                break;
        }
    }
}
