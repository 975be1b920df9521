/*
 * Sets up the home screen's drawer toggle and starts two background requests whose results come
 * back on the main thread. The first looks up the STUN server for the default account's domain.
 * The second, when an account exists and alternative e-mail isn't disabled, asks the billing
 * server for the e-mail client status. Both subscriptions are kept so onDestroy can drop them. An
 * empty STUN answer leaves the stored server unchanged, and a NOT_CREATED status prompts the user
 * to open the default account's settings. Drawer events are forwarded to an optional progress
 * listener or answered by posting tasks on the drawer view.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;

import com.ixderia.billing.core.LoginCall;
import com.ixderia.billing.discovery.ServiceLocator;
import com.ixderia.billing.model.EmailClientState;
import com.ixderia.billing.rest.dto.response.EmailClientStatus;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.devicecontacts.AccountUtils;
import com.ixderia.securevoice.fragment.DrawerStateListener;
import com.ixderia.securevoice.fragment.ToolbarHost;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Log;

import biz.brisarex.utils.SubscriptionUtils;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen: the drawer with the menu and the accounts, and the tabs of contacts, calls and
 * favourites.
 */
public class NavigationActivity extends BaseMaterialActivity implements DrawerStateListener, ToolbarHost {

    /**
     * Set when the options menu is inflated; null before onCreateOptionsMenu runs.
     */
    SearchView mSearchView;
    private DrawerLayout drawerLayout;
    /**
     * Optional; onDrawerToggled does nothing while it is null.
     */
    private ProgressListener navigationListener;
    private Subscription stunSubscription;
    private Subscription emailSubscription;

    public static void start(Context context) {
        Intent intent = new Intent(context, NavigationActivity.class);
        // CLEAR_TOP brings an existing home screen forward and closes the activities above it,
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    static void onLoadError(Throwable throwable) {
        Log.w(throwable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = setupToolbar(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationDrawerToggle toggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        toggle.syncState();
        // The lookup runs on the io scheduler because it does a DNS query; the result returns on
        // the main thread.
        stunSubscription = Observable.fromCallable(NavigationCallable.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NavigationNameAction.create(this), NavigationErrorAction.getInstance());
        // Posted to the view's queue, so the reload runs after onCreate has returned.
        drawerLayout.post(NavigationReloadTask.create(this));
        AccountManager2 accountManager = AccountManager2.getInstance();
        // Needs a stored account, because the account manager's user address and password are the
        // credentials given to LoginCall.
        if (!AccountUtils.isAlternativeEmailDisabled(this) && accountManager.getAccountCount() > 0) {
            emailSubscription = new LoginCall(accountManager.getUserAddress().toString(), accountManager.getPassword())
                    .getEmailClientStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmailStatusAction.create(this), NavigationErrorAction.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtils.unsubscribeAll(stunSubscription, emailSubscription);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        return true;
    }

    /**
     * The STUN server announced by the SRV record of the default account's domain.
     */
    String lookUpStunServer() {
        AccountManager2 accountManager = AccountManager2.getInstance();
        return ServiceLocator.stunAddress(accountManager.getDomain(accountManager.getDefaultAccountIndex()));
    }

    void setStunServer(String stunServer) {
        // A null or empty result keeps the STUN server already stored.
        if (!TextUtils.isEmpty(stunServer)) {
            AccountManager2.getInstance().setStunServer(stunServer);
        }
    }

    /**
     * Asks for an alternative e-mail while the account has none.
     */
    void onEmailClientStatus(EmailClientStatus status) {
        // Only NOT_CREATED prompts; a null status or any other state shows nothing.
        if (status != null && status.getStatus() == EmailClientState.NOT_CREATED) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.status_alternative_email_not_provided)
                    .setPositiveButton(R.string.title_settings, NavigationDialogClickListener.create(this))
                    .setNegativeButton(R.string.dialog_no, null)
                    .show();
        }
    }

    void onSettingsClicked(DialogInterface dialog, int which) {
        // A non-negative index makes SettingsActivity open the account page above the main page.
        SettingsActivity.startForAccount(this, AccountManager2.getInstance().getDefaultAccountIndex());
    }

    void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Brings back the call screen while a call is going on.
     */
    void resumeCallScreen() {
        // The core may not exist yet, and then nothing is started.
        LinphoneCore core = CoreManager.getCoreIfAvailable();
        LinphoneCall call = core == null ? null : core.getCurrentCall();
        if (call != null) {
            startActivity(InCallActivity.createIntent(this, call));
        }
    }

    public void setNavigationListener(ProgressListener listener) {
        navigationListener = listener;
    }

    /**
     * The suspended flag drives the listener's progress visibility directly.
     */
    @Override
    public void onDrawerToggled(boolean suspended) {
        if (navigationListener != null) {
            navigationListener.setProgressVisible(suspended);
        }
    }

    @Override
    public void onDrawerOpened() {
        // Posted to the drawer view's queue, so the refresh runs after the open callback returns.
        drawerLayout.post(NavigationRefreshTask.create(this));
    }

    @Override
    public void onDrawerClosed() {
        closeDrawer();
    }
}
