/*
 * Lists every SIP proxy configuration of the core as a clickable row and opens the settings page
 * of the tapped one. The list is rebuilt from the core in each onResume. A local
 * registration-state broadcast receiver stays registered for as long as the page is resumed.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.account.AccountLedHelper;
import com.ixderia.securevoice.widget.SipAccountView;

import org.linphone.core.LinphoneProxyConfig;

public class SettingsAccountListFragment extends Fragment {

    @Bind(R.id.layout_settings_accounts) LinearLayout mLayoutAccounts;

    private BroadcastReceiver registrationStateReceiver = new SettingsAccountListRegistrationReceiver(this);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_account_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(registrationStateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_accounts));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(registrationStateReceiver, new IntentFilter("com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED"));
        refreshAccountList();
    }

    /**
     * Clears all rows and creates them again, so calling it again never duplicates entries. An
     * empty proxy list leaves the container empty.
     */
    final void refreshAccountList() {
        mLayoutAccounts.removeAllViews();

        final LinphoneProxyConfig[] linphoneProxyConfigList = CoreManager.getCore().getProxyConfigList();

        for (int idx = 0; idx < linphoneProxyConfigList.length; idx++) {
            // Every row except the last shows a divider: with three configs, rows 0 and 1 get one
            // and row 2 does not.
            boolean isLastRow = (idx == linphoneProxyConfigList.length - 1);
            LinphoneProxyConfig proxyConfig = linphoneProxyConfigList[idx];

            SipAccountView accountRowView = new SipAccountView(getActivity());

            AccountLedHelper.bindAccountView(accountRowView, idx, proxyConfig);

            accountRowView.setOnClickListener(SettingsAccountListClickListener.create(this, idx));
            // The reconnect control is hidden on every row of this list.
            accountRowView.setReconnectVisibility(View.GONE);
            if (!isLastRow) accountRowView.setDividerVisibility(View.VISIBLE);

            mLayoutAccounts.addView(accountRowView);
        }
    }

    /**
     * Opens the account settings page for the given index. The index must match what
     * SettingsAccountFragment reads as "AccountID".
     */
    void openAccountSettings(int accountId, View v) {
        // The clicked view v is not used; only accountId is passed to the settings page.
        FragmentFactory.show(getFragmentManager(), FragmentPage.SETTINGS_ACCOUNT, accountId);
    }
}
