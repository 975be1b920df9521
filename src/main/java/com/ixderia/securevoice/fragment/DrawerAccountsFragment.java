/*
 * Fills the drawer with one SipAccountView per proxy configuration of the core and reacts to taps
 * on those rows. While resumed, it listens both for the local REGISTRATION_STATE_CHANGED broadcast
 * and for registration callbacks from CoreManager. Failed registrations are turned into error
 * messages. onResume also prepares a task that shows the update-password dialog, but only while
 * the fragment is still resumed.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import biz.brisarex.utils.ValueHolder;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.ErrorMessages;
import com.ixderia.securevoice.RegistrationListener;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.account.AccountLedHelper;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.dialog.UpdatePasswordDialog;
import com.ixderia.securevoice.widget.SipAccountView;

import org.linphone.core.ErrorInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

public class DrawerAccountsFragment extends Fragment implements RegistrationListener {
    private LinearLayout accountContainer;
    Handler mHandler = new Handler();
    /**
     * Set in onResume to call showUpdatePasswordDialog.
     */
    Runnable passwordCheckTask;

    /**
     * Re-enables the clicked account if needed and refreshes the registrations.
     */
    static void onAccountClicked(View view) {
        // The index comes from the row's tag; bindAccountView receives it as the position in the
        // proxy list.
        final Integer index = (Integer) view.getTag();
        if (AccountManager2.getInstance().isAccountDisabled(index)) {
            AccountManager2.getInstance().enableAccount(index);
        }
        final LinphoneCore core = CoreManager.getCore();
        // With a reachable network the registrations are refreshed in place; otherwise CoreManager
        // reconnects.
        if (core.isNetworkReachable()) {
            core.refreshRegisters();
        } else {
            CoreManager.getInstance().reconnect();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_account, container, false);
        accountContainer = (LinearLayout) view.findViewById(R.id.layout_drawer_container_account);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Undoes both registrations made in onResume, so no callbacks reach a paused fragment.
        localBroadcastManager.unregisterReceiver(registrationReceiver);
        CoreManager.removeRegistrationListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.passwordCheckTask = this::showUpdatePasswordDialog;
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(registrationReceiver,
                new IntentFilter("com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED"));

        // The rows are rebuilt on every resume because account state may have changed while
        // paused.
        refreshAccounts();
        CoreManager.addRegistrationListener(this);
    }

    @Override
    public void onRegistrationStateChanged(
            final LinphoneProxyConfig proxy_cfg,
            final LinphoneCore.RegistrationState state,
            final String error_message) {
        // Registrations still in progress are ignored; only final outcomes are reported.
        if (state == LinphoneCore.RegistrationState.RegistrationProgress)
            return;

        final ValueHolder<String> errorMessage = new ValueHolder<>();
        final ErrorInfo errorInfo = proxy_cfg.getErrorInfo();
        final AccountManager2 accountManager = AccountManager2.getInstance();
        // The codes are SIP status codes. 402 (Payment Required) gets a payment message, 200 and 0
        // are treated as success and return early, and any other code gets a generic error text.
        switch (errorInfo.getProtocolCode()) {
            case 402: {
                // The account id is derived from the identity address of the proxy configuration
                // that failed.
                final String accountId = AccountInfo.fromAddress(proxy_cfg.getIdentityAsAddress().asString()).toString();
                // For a non-prepaid account the holder stays unset, yet showErrorMessage below is
                // still called with its value.
                if (accountManager.isPrepaidAccount()) {
                    errorMessage.set(ErrorMessages.formatPaymentRequired(getActivity(), accountId));
                } break;
            }
            case 200:
            case 0:
                return;

            default:
                errorMessage.set(ErrorMessages.getErrorMessage(getActivity(), errorInfo));
                break;
        }

        SecureVoice.getInstance().showErrorMessage(errorMessage.get());
    }

    public void refreshAccounts() {
        // The container exists only after onCreateView, so calls made before that do nothing.
        if (accountContainer == null)
            return;

        // All old rows are removed first, so a rebuild never adds duplicates.
        accountContainer.removeAllViews();

        // If the core is not available, the drawer is left with no account rows.
        if (CoreManager.getCoreIfAvailable() != null) {
            // A single listener is shared by all rows; each click finds its account through the
            // view's tag.
            final View.OnClickListener onClickListener = DrawerAccountsFragment::onAccountClicked;
            LinphoneProxyConfig[] proxies = CoreManager.getCore().getProxyConfigList();
            for (int index = 0; index < proxies.length; ++index) {
                final SipAccountView accountView = new SipAccountView(getActivity());
                AccountLedHelper.bindAccountView(accountView, index, proxies[index]);
                accountView.setOnClickListener(onClickListener);
                accountContainer.addView(accountView);
            }
        }
    }

    /**
     * DrawerAccountsReceiver is given this fragment; it is registered in onResume and unregistered
     * in onPause.
     */
    private BroadcastReceiver registrationReceiver = new DrawerAccountsReceiver(this);

    void showUpdatePasswordDialog() {
        // The task may run after the fragment has paused, so the dialog is only shown while the
        // fragment is resumed.
        if (isResumed()) {
            UpdatePasswordDialog.checkAccountPassword(getFragmentManager(), null);
        }
    }
}
