/*
 * Shows and edits the SIP settings of one account, chosen by the index passed in the fragment
 * arguments. onCreate reads that index and the account's title. onCreateView binds the layout, and
 * populateViews fills it from AccountManager2 and attaches the listeners. Later changes flow back
 * through onCheckedChanged for toggles and onClick for rows, which either flip a checkbox or open
 * an editing dialog. While resumed, the fragment listens for a local refresh broadcast, and when
 * destroyed it asks the core to refresh its registrations.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.dialog.AuthIdDialog;
import com.ixderia.securevoice.dialog.AvpfRrDialog;
import com.ixderia.securevoice.dialog.ChangeAccountPasswordDialog;
import com.ixderia.securevoice.dialog.EmailDialog;
import com.ixderia.securevoice.dialog.ExpireDialog;
import com.ixderia.securevoice.dialog.PrefixDialog;
import com.ixderia.securevoice.dialog.ProxyDialog;
import com.ixderia.securevoice.dialog.TransportDialog;

import java.util.List;

public class SettingsAccountFragmentOld extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Index into the account manager's accounts. It is compared directly with
     * getDefaultAccountIndex, so it must be an index and not some other identifier.
     */
    private int accountId;
    private String accountTitle;
    private String accountDomain;
    /**
     * Cached result of the last default check. onCreate sets the first value and refreshDefault
     * recomputes it.
     */
    private boolean isDefaultAccount;

    private AccountManager2 accountManager;

    /**
     * Registered only between onResume and onPause, so refresh broadcasts sent while the page is
     * paused are not received.
     */
    private BroadcastReceiver dataRefreshReceiver = new SettingsAccountOldRefreshReceiver(this);

    @Bind(R.id.checkbox_settings_outbound_proxy) CheckBox mCheckboxOutboundProxy;
    @Bind(R.id.checkbox_settings_avpf) CheckBox mCheckboxAvpf;
    @Bind(R.id.checkbox_settings_escape_plus) CheckBox mCheckboxEscapePlus;

    @Bind(R.id.switch_settings_disable_account) SwitchCompat mSwitchDisable;
    @Bind(R.id.switch_settings_default_account) SwitchCompat mSwitchDefault;

    @Bind(R.id.textview_settings_email) TextView mTextViewEmail;
    @Bind(R.id.textview_settings_auth) TextView mTextViewAuth;
    @Bind(R.id.textview_settings_domain_title) TextView mTextViewDomainTitle;
    @Bind(R.id.textview_settings_domain) TextView mTextViewDomain;
    @Bind(R.id.textview_settings_display_name) TextView mTextViewDisplayName;
    @Bind(R.id.textview_settings_transport) TextView mTextViewTransport;
    @Bind(R.id.textview_settings_proxy) TextView mTextViewProxy;
    @Bind(R.id.textview_settings_expire) TextView mTextViewExpire;
    @Bind(R.id.textview_settings_prefix) TextView mTextViewPrefix;
    @Bind(R.id.textview_settings_avpf_rr) TextView mTextViewAvpfRr;

    /**
     * Puts the same listener on every view; the index argument is ignored.
     */
    private static final ButterKnife.Setter<View, View.OnClickListener> clickListenerSetter =
            (view, listener, index) -> view.setOnClickListener(listener);
    @Bind({
            R.id.layout_settings_auth,
            R.id.layout_settings_transport,
            R.id.layout_settings_proxy,
            R.id.layout_settings_outbound_proxy,
            R.id.layout_settings_expire,
            R.id.layout_settings_prefix,
            R.id.layout_settings_avpf,
            R.id.layout_settings_avpf_rr,
            R.id.layout_settings_escape_plus,
            R.id.textview_settings_delete_account,
            R.id.textview_settings_change_password
    }) List<View> clickables;

    private static final ButterKnife.Setter<CompoundButton, CompoundButton.OnCheckedChangeListener> checkedChangeSetter =
            (button, listener, index) -> button.setOnCheckedChangeListener(listener);
    @Bind({
            R.id.checkbox_settings_outbound_proxy,
            R.id.checkbox_settings_avpf,
            R.id.checkbox_settings_escape_plus,
            R.id.switch_settings_disable_account,
            R.id.switch_settings_default_account
    }) List<CompoundButton> checkables;


    /**
     * Requires an arguments bundle, because getArguments() is dereferenced directly. When the
     * AccountID key is absent, the page shows account 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = AccountManager2.getInstance();

        accountId = getArguments().getInt("AccountID", 0);
        isDefaultAccount = accountManager.getDefaultAccountIndex() == accountId;
        accountTitle = AccountInfo.create(accountManager.getUsername(accountId), accountManager.getDomain(accountId)).toString();
        accountDomain = accountManager.getDomain(accountId);
    }

    /**
     * Binding must run before populateViews, because populateViews reads the bound fields and they
     * stay null until ButterKnife.bind assigns them.
     */
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_account_old, container, false);
        ButterKnife.bind(this, view);

        populateViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Asks the core to refresh its registrations as the page is destroyed, after any settings
        // changed here, and then lets the base class finish.
        CoreManager.getCore().refreshRegisters();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataRefreshReceiver);
    }

    /**
     * The host activity must implement ToolbarHost, or the cast throws. The title is the value
     * cached in accountTitle, which refreshAccountFields updates.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost) getActivity()).setTitle(accountTitle);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataRefreshReceiver, new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA"));
    }

    private void populateViews() {
        // Listeners are attached before the setChecked calls below. Any toggle whose layout state
        // differs from the stored value therefore fires onCheckedChanged and writes that same
        // value back to the account manager.
        ButterKnife.apply(clickables, clickListenerSetter, this);
        ButterKnife.apply(checkables, checkedChangeSetter, this);

        mCheckboxOutboundProxy.setChecked(accountManager.isOutboundProxyEnabled(accountId));
        mCheckboxAvpf.setChecked(accountManager.isAvpfEnabled(accountId));
        mCheckboxEscapePlus.setChecked(accountManager.isEscapePlusEnabled(accountId));

        // The switch shows the inverse of the enabled flag, so an enabled account leaves it
        // unchecked.
        mSwitchDisable.setChecked(!accountManager.isAccountEnabled(accountId));

        mTextViewDomainTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_disabled));

        refreshAccountFields();
        refreshDefault();
    }

    /**
     * Re-reads every text field from the account manager and refreshes accountTitle and
     * accountDomain. It can be called again after the stored data changes without rebuilding the
     * view.
     */
    final void refreshAccountFields() {
        accountTitle = AccountInfo.create(accountManager.getUsername(accountId), accountManager.getDomain(accountId)).toString();
        accountDomain = accountManager.getDomain(accountId);

        // refresh data views
        mTextViewEmail.setText(accountTitle);

        mTextViewAuth.setText(accountManager.getAuthId(accountId));
        mTextViewDomain.setText(accountDomain);
        // The domain is shown but always rendered disabled, matching the disabled text colour set
        // on its title in populateViews.
        mTextViewDomain.setEnabled(false);

        mTextViewDisplayName.setText(accountManager.getDisplayName(accountId));
        mTextViewTransport.setText(accountManager.getTransport(accountId));

        // An empty or null proxy shows the help string in place of a value; any other proxy is
        // shown as stored.
        String proxy = TextUtils.isEmpty(accountManager.getProxy(accountId)) ? getString(R.string.pref_help_proxy) : accountManager.getProxy(accountId);
        mTextViewProxy.setText(proxy);

        mTextViewExpire.setText(accountManager.getExpire(accountId));
        mTextViewPrefix.setText(accountManager.getPrefix(accountId));

        mTextViewAvpfRr.setText(accountManager.getAvpfRrInterval(accountId));
    }

    private void refreshDefault() {
        isDefaultAccount = accountManager.getDefaultAccountIndex() == accountId;

        // A default account must stay enabled, so its disable switch is forced off. With listeners
        // attached, this fires onCheckedChanged with false and so calls
        // setAccountEnabled(accountId, true).
        if (isDefaultAccount) mSwitchDisable.setChecked(false);
        mSwitchDefault.setChecked(isDefaultAccount);

        // the default account can be neither made default again nor disabled
        mSwitchDefault.setEnabled(!isDefaultAccount);
        mSwitchDisable.setEnabled(!isDefaultAccount);
    }

    /**
     * Keyed on the view id, because one listener serves all five toggles.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_settings_default_account:
                // The checked value is ignored: any change on this switch makes the account
                // default, and refreshDefault then locks both switches. The switch is disabled
                // once the account is default, so a user can only turn it on.
                accountManager.setDefaultAccount(accountId);
                refreshDefault();
                break;
            case R.id.switch_settings_disable_account:
                // Inverted because the switch means disabled: checked true stores enabled false.
                accountManager.setAccountEnabled(accountId, !isChecked);
                break;
            case R.id.checkbox_settings_outbound_proxy:
                accountManager.setOutboundProxyEnabled(accountId, isChecked);
                break;
            case R.id.checkbox_settings_avpf:
                accountManager.setAvpfEnabled(accountId, isChecked);
                break;
            case R.id.checkbox_settings_escape_plus:
                accountManager.setEscapePlusEnabled(accountId, isChecked);
                break;
        }
    }

    /**
     * Rows with a checkbox toggle that checkbox, which goes through onCheckedChanged to save the
     * change. The other rows open a dialog for this account or act on the account directly.
     */
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.layout_settings_email:
                new EmailDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.layout_settings_auth:
                new AuthIdDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.layout_settings_transport:
                new TransportDialog().withAccountId(accountId).showIfAbsent(fragmentManager);
                break;
            case R.id.layout_settings_proxy:
                new ProxyDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.layout_settings_expire:
                new ExpireDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.layout_settings_prefix:
                new PrefixDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.layout_settings_avpf_rr:
                new AvpfRrDialog().setAccountId(accountId).showOnce(fragmentManager);
                break;
            case R.id.textview_settings_change_password:
                ChangeAccountPasswordDialog.newInstance(accountId).showIfNotShown(getFragmentManager());
                break;
            case R.id.textview_settings_delete_account:
                // The account is deleted before the host activity is finished, so this page does
                // not outlive its account.
                accountManager.deleteAccount(getActivity(), accountId);
                getActivity().finish();
                break;
            case R.id.layout_settings_outbound_proxy:
                mCheckboxOutboundProxy.toggle();
                break;
            case R.id.layout_settings_avpf:
                mCheckboxAvpf.toggle();
                break;
            case R.id.layout_settings_escape_plus:
                mCheckboxEscapePlus.toggle();
                break;
        }
    }
}
