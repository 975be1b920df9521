/*
 * Waits for a just-submitted account to become active, then opens the login screen. Started with a
 * SignupUser, it polls every 20 seconds through a filter step and a login lookup. It logs each
 * error and resubscribes, then handles the results on the main thread. An Active state stops
 * polling and starts a 10-second timer, while Fail or null stops polling and finishes. The screen
 * registers itself as LinphoneService's target activity and restores NavigationActivity on finish,
 * and back presses are ignored.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixderia.billing.model.AccountState;
import com.ixderia.billing.core.LoginCall;
import com.ixderia.billing.rest.dto.request.SignupUser;
import com.ixderia.billing.rest.dto.response.Status;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.service.LinphoneService;

import java.util.concurrent.TimeUnit;

import biz.brisarex.util.NetworkUtils;
import biz.brisarex.utils.SubscriptionUtils;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TipsSignupActivity extends BaseMaterialActivity {
    /**
     * Log tag used by logError.
     */
    private static final String TAG = TipsSignupActivity.class.getSimpleName();
    /**
     * Read from the intent in onCreate. When the extra is absent it stays null, so polling never
     * starts and onAccountCreated launches login without credentials.
     */
    private SignupUser signupUser;

    //RXs
    private Subscription pollSubscription;
    /**
     * Set only once the account is Active; onDestroy unsubscribes it together with the poll.
     */
    private Subscription timerSubscription;

    public static Intent createIntent(Context context, SignupUser signupUser) {
        // The extra key matches the one read in onCreate and in SignUpActivity.restoreSignupUser.
        return new Intent().setClass(context, TipsSignupActivity.class)
                .putExtra("BUNDLE_SIGNUP_USER", signupUser);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("BUNDLE_SIGNUP_USER")) {
            signupUser = (SignupUser) extras.getSerializable("BUNDLE_SIGNUP_USER");

            startPolling();
        }

        // isReady guards getInstance; finish points the target back at NavigationActivity.
        if (LinphoneService.isReady()) {
            LinphoneService.getInstance().setTargetActivity(TipsSignupActivity.class);
        }
    }

    private void onAccountState(AccountState state) {
        // States other than Active, Fail and null leave polling running.
        if (AccountState.Active == state) {
            SubscriptionUtils.unsubscribeAll(pollSubscription);
            // A single delayed emission whose tick goes to TipsIdAction; onTimerTick is the method
            // that turns a tick into onAccountCreated.
            timerSubscription = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            TipsIdAction.create(this),
                            TipsErrorLogAction.getInstance()
                    );
        } else if (AccountState.Fail == state || state == null) {
            // finish is called without setResult, so SignUpActivity receives the default
            // RESULT_CANCELED and keeps its form open.
            SubscriptionUtils.unsubscribeAll(pollSubscription);
            SecureVoice.getInstance().showToastResId(R.string.tips_signup_failed);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionUtils.unsubscribeAll(pollSubscription, timerSubscription);
    }

    private void startPolling() {
        // The interval emits its first tick only after 20 seconds. retry resubscribes without
        // limit after any error, restarting the interval, so the next attempt comes 20 seconds
        // later.
        pollSubscription = Observable.interval(20, TimeUnit.SECONDS)
                .filter(TipsCountFunc.create(this))
                .flatMap(TipsLookupFunc.create(this))
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Logs each failure before retry resubscribes, because the subscriber's
                        // error action is not reached while retry keeps resubscribing.
                        logError(e);
                    }
                })
                .retry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        TipsStatusAction.create(this),
                        TipsErrorAction.getInstance()
                );
    }

    @Override
    public void finish() {
        // Every exit path goes through finish, so the service's target is always restored here.
        if (LinphoneService.isReady()) {
            LinphoneService.getInstance().setTargetActivity(NavigationActivity.class);
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private boolean checkInternet() {
        // Shows a toast and returns false when there is no connection.
        if (!NetworkUtils.isConnected(this)) {
            SecureVoice.getInstance().showToastResId(R.string.tips_no_internet);
            return false;
        }
        return true;
    }

    private void onAccountCreated() {
        SecureVoice.getInstance().showToastResId(R.string.tips_account_has_been_created);

        // With a SignupUser, login starts with its UPN and password; otherwise the login screen
        // opens empty.
        if (signupUser != null) {
            LoginCredentialsActivity.launchAndLogin(TipsSignupActivity.this, signupUser.getUpn(), signupUser.password);
        } else {
            LoginCredentialsActivity.launch(TipsSignupActivity.this, null, null);
        }

        // RESULT_OK makes SignUpActivity finish with RESULT_OK too.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callbacks invoked by the helper classes of this package.
     */
    static void logError(Throwable e) {
        Log.w(TAG, e);
    }

    void onTimerTick(Long tick) {
        // The tick value is ignored.
        onAccountCreated();
    }

    Observable createLoginCall(Long tick) {
        // signupUser must be non-null here, which holds because polling starts only after the
        // extra was read.
        LoginCall call = new LoginCall(signupUser.getUpn(), signupUser.password);
        return call.asObservable();
    }

    void onLoginStatus(Status s) {
        // A null status is treated by onAccountState as a failure.
        onAccountState(s.getStatus());
    }

    Boolean hasInternetForPoll(Long tick) {
        // Boxed Boolean for use as an Rx filter result; the tick is ignored.
        return checkInternet();
    }
}
