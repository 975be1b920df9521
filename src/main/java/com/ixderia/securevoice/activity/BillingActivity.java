/*
 * Manages the default account's subscription. On create it starts the Google Play billing helper
 * and loads the current state from the server. Each request first logs in with the account's
 * address and password, then makes its server call with the token on the IO scheduler and delivers
 * the result on the main thread. A purchase is passed to the server and the new state shown; a
 * confirmed cancellation cancels on the server and then reloads the state. One Subscription field
 * holds the running request and is released before a new one starts and on destroy, so only the
 * latest request updates the screen.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.google.gson.Gson;
import com.ixderia.billing.core.BillingConfig;
import com.ixderia.billing.core.LoginCall;
import com.ixderia.billing.model.SubscribeState;
import com.ixderia.billing.rest.ApiErrors;
import com.ixderia.billing.rest.ServiceFactory;
import com.ixderia.billing.rest.dto.request.CreateSubscribe;
import com.ixderia.billing.rest.dto.response.SubscribeInfo;
import com.ixderia.billing.rest.service.BillingService;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import java.io.IOException;

import biz.brisarex.utils.SubscriptionUtils;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * Subscription of the default account: shows its state from the securepack server, buys it through
 * Google Play and hands the purchase to the server, or cancels it after a confirmation.
 */
public class BillingActivity extends BaseMaterialActivity {

    private static final String SKU_SUBSCRIPTION = "securevoice_subscription";
    /**
     * Passed to the purchase flow; IabHelper matches it in handleActivityResult.
     */
    private static final int REQUEST_PURCHASE = 10001;

    private IabHelper iabHelper;
    /**
     * False until the billing setup reports success; purchases are refused while it is false.
     */
    private boolean iabReady;
    private TextView statusView;
    private View subscribeButton;
    private View cancelButton;
    private View progressView;
    private Subscription subscription;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BillingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        setupToolbar(true);
        statusView = (TextView) findViewById(R.id.textview_billing_status);
        subscribeButton = findViewById(R.id.button_billing_subscribe);
        cancelButton = findViewById(R.id.button_billing_cancel);
        progressView = findViewById(R.id.include_progress);
        subscribeButton.setOnClickListener(v -> onSubscribeClicked());
        cancelButton.setOnClickListener(v -> onCancelClicked());

        iabHelper = new IabHelper(this, getString(R.string.billing_public_key));
        iabHelper.startSetup(BillingSetupListener.create(this));
        // The state is loaded at once, without waiting for the billing setup.
        loadStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper gets the purchase result first and the default handling runs only for
        // results it does not take.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the running request keeps its callbacks away from this destroyed activity;
        // dispose releases the billing helper.
        SubscriptionUtils.unsubscribeAll(subscription);
        iabHelper.dispose();
    }

    private LoginCall accountCall() {
        AccountManager2 accounts = AccountManager2.getInstance();
        // Credentials of the default account from AccountManager2.
        return new LoginCall(accounts.getUserAddress().toString(), accounts.getPassword());
    }

    private BillingService service() {
        return ServiceFactory.billingService(BillingConfig.endpoint);
    }

    private void showProgress() {
        // The buttons stay disabled until handleSubscriptionInfo or handleError enables them
        // again.
        progressView.setVisibility(View.VISIBLE);
        subscribeButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    private void loadStatus() {
        showProgress();
        SubscriptionUtils.unsubscribeAll(subscription);
        // Login, then the status call with the returned token; the result or error is delivered on
        // the main thread.
        subscription = accountCall().login()
                .flatMap(token -> service().getSubscribeStatus(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BillingSubscribeInfoAction.create(this), BillingLoadErrorAction.create(this));
    }

    void onSetupFinished(IabResult result) {
        iabReady = result.isSuccess();
    }

    private void onSubscribeClicked() {
        // Covers both a setup that has not finished and one that failed.
        if (!iabReady) {
            SecureVoice.getInstance().showToastResId(R.string.billing_unavailable);
            return;
        }
        iabHelper.launchSubscriptionPurchaseFlow(this, SKU_SUBSCRIPTION, REQUEST_PURCHASE,
                BillingPurchaseFinishedListener.create(this));
    }

    void onPurchaseFinished(IabResult result, Purchase purchase) {
        // A failed or cancelled purchase only shows a toast; nothing is sent to the server.
        if (result.isFailure()) {
            SecureVoice.getInstance().showToastResId(R.string.billing_purchase_failed);
            return;
        }
        // The order id, package, token and SKU of the purchase are copied into the server request.
        CreateSubscribe request = new CreateSubscribe();
        request.googleId = purchase.getOrderId();
        request.packageName = purchase.getPackageName();
        request.purchaseToken = purchase.getToken();
        request.subscriptionId = purchase.getSku();
        showProgress();
        SubscriptionUtils.unsubscribeAll(subscription);
        subscription = accountCall().login()
                .flatMap(token -> service().setGoogleSubscribe(token, request))
                .map(BillingStatusResponseFunc.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BillingSubscribeInfoUpdateAction.create(this), BillingSubscribeErrorAction.create(this));
    }

    private void onCancelClicked() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.billing_cancel_confirm)
                .setPositiveButton(R.string.billing_cancel, BillingDialogClickListener.create(this))
                .setNegativeButton(R.string.billing_cancel_no, null)
                .show();
    }

    void onCancelDialogConfirmed(DialogInterface dialog, int which) {
        showProgress();
        SubscriptionUtils.unsubscribeAll(subscription);
        // After the cancel succeeds, the status is fetched again with the same token, so the
        // screen shows the state after cancelling.
        subscription = accountCall().login()
                .flatMap(token -> service().cancelGoogleSubscribe(token)
                        .map(BillingResponseFunc.create(this))
                        .flatMap(ok -> service().getSubscribeStatus(token)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BillingSubscribeAction.create(this), BillingErrorAction.create(this));
    }

    /**
     * A refused request fails the stream with its HTTP error.
     */
    Boolean checkRenewResponse(Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            // Any non-2xx response fails the stream with HttpException, which reaches the error
            // action.
            throw new HttpException(response);
        }
        return Boolean.TRUE;
    }

    SubscribeInfo checkSubscribeResponse(Response<ResponseBody> response) {
        checkRenewResponse(response);
        // checkRenewResponse has already rejected a failed response, so the body read below
        // exists.
        try {
            return new Gson().fromJson(parseResponseBody(response), SubscribeInfo.class);
        } catch (IOException e) {
            // Wraps the IOException as an unchecked exception so it can leave the Rx function and
            // fail the stream.
            throw Exceptions.propagate(e);
        }
    }

    static String parseResponse(Response<ResponseBody> response) throws IOException {
        // Retrofit keeps the body of a failed response in errorBody, so the success flag picks
        // which one is read.
        return response.isSuccessful() ? parseResponseBody(response) : response.errorBody().string();
    }

    static String parseResponseBody(Response<ResponseBody> response) throws IOException {
        // body() is null for a failed response, so callers check success first.
        return response.body().string();
    }

    void handleSubscriptionInfo(SubscribeInfo info) {
        progressView.setVisibility(View.GONE);
        // Only PAID hides the subscribe button and shows cancel; CANCELED, for example, shows the
        // canceled text, the subscribe button and no cancel button.
        boolean paid = info.getStatus() == SubscribeState.PAID;
        switch (info.getStatus()) {
            case PAID:
                // The end date is put into the paid status text.
                statusView.setText(getString(R.string.billing_status_paid, info.endDate));
                break;
            case CANCELED:
                statusView.setText(R.string.billing_status_canceled);
                break;
            default:
                statusView.setText(R.string.billing_status_not_paid);
                break;
        }
        subscribeButton.setVisibility(paid ? View.GONE : View.VISIBLE);
        subscribeButton.setEnabled(true);
        cancelButton.setVisibility(paid ? View.VISIBLE : View.GONE);
        cancelButton.setEnabled(true);
    }

    void handleUpdatedSubscriptionInfo(SubscribeInfo info) {
        handleSubscriptionInfo(info);
        // Called after a purchase is recorded, so the toast follows the refreshed state.
        SecureVoice.getInstance().showToastResId(R.string.billing_subscribed);
    }

    void onSubscriptionCanceled(SubscribeInfo info) {
        handleSubscriptionInfo(info);
        SecureVoice.getInstance().showToastResId(R.string.billing_status_canceled);
    }

    void handleError(Throwable error) {
        progressView.setVisibility(View.GONE);
        // Both buttons are enabled again but keep their visibility from the last loaded state.
        subscribeButton.setEnabled(true);
        cancelButton.setEnabled(true);
        // ApiErrors builds the message from the error, given billing_error as the fallback text.
        SecureVoice.getInstance().showToast(ApiErrors.errorMessageOf(error, getString(R.string.billing_error)));
    }
}
