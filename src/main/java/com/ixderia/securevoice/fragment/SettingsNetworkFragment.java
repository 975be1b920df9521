/*
 * Shows the network settings page and keeps its checkboxes, greyed rows and text in step with the
 * shared AccountManager2 settings. onViewCreated wires every row to onClick and every checkbox to
 * onCheckedChanged, then loads the stored values into the boxes. Row taps only toggle a checkbox,
 * so all writes go through onCheckedChanged, which saves the value and recomputes the ICE/UPnP and
 * SIP port row states. The STUN server and SIP port rows open dialogs instead, and
 * refreshTextViews re-reads their text from settings. A refresh receiver built around this
 * fragment is registered only between onResume and onPause.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.dialog.SipPortDialog;
import com.ixderia.securevoice.dialog.StunServerDialog;

public class SettingsNetworkFragment extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private AccountManager2 settings;
    private CheckBox wifiOnlyCheckBox, iceCheckBox, upnpCheckBox, randomPortsCheckBox,
            pushCheckBox, ipv6CheckBox;
    private TextView stunServerText, iceStatusText, upnpStatusText,
            sipPortStatusText, sipPortSummaryText;
    private View iceLayout, upnpLayout, sipPortLayout;

    /**
     * Created once per fragment instance and reused for each resume/pause registration.
     */
    private BroadcastReceiver refreshReceiver = new SettingsNetworkRefreshReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so it is ready before onViewCreated reads the stored values.
        settings = AccountManager2.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_network, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.layout_settings_wifi_only).setOnClickListener(this);
        view.findViewById(R.id.layout_settings_stun_server).setOnClickListener(this);
        view.findViewById(R.id.layout_settings_random_ports).setOnClickListener(this);
        view.findViewById(R.id.layout_settings_push).setOnClickListener(this);
        view.findViewById(R.id.layout_settings_ipv6).setOnClickListener(this);
        // Every view that updateIceUpnpState and updateSipPortState touch is looked up before any
        // checkbox gets a listener. The setChecked calls below can fire onCheckedChanged and run
        // those methods immediately.
        iceLayout = view.findViewById(R.id.layout_settings_ice);
        iceLayout.setOnClickListener(this);
        upnpLayout = view.findViewById(R.id.layout_settings_upnp);
        upnpLayout.setOnClickListener(this);
        sipPortLayout = view.findViewById(R.id.layout_settings_sip_port);
        sipPortLayout.setOnClickListener(this);

        stunServerText = (TextView) view.findViewById(R.id.textview_settings_stun_server);
        iceStatusText = (TextView) view.findViewById(R.id.textview_settings_ice);
        upnpStatusText = (TextView) view.findViewById(R.id.textview_settings_upnp);
        sipPortStatusText = (TextView) view.findViewById(R.id.textview_settings_sip_port);
        sipPortSummaryText = (TextView) view.findViewById(R.id.textview_settings_sip_port_summary);

        wifiOnlyCheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_wifi_only);
        // The listener is attached before setChecked, so a stored true fires onCheckedChanged and
        // writes the same value back; a stored false leaves the box unchecked and fires nothing.
        wifiOnlyCheckBox.setOnCheckedChangeListener(this);
        wifiOnlyCheckBox.setChecked(settings.isWifiOnly());

        iceCheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_ice);
        iceCheckBox.setOnCheckedChangeListener(this);

        upnpCheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_upnp);
        upnpCheckBox.setOnCheckedChangeListener(this);

        // ICE takes precedence over UPnP, so UPnP is shown unchecked while ICE is enabled
        iceCheckBox.setChecked(settings.isIceEnabled());
        // Example: ICE off and UPnP on gives ICE unchecked and UPnP checked, and the UPnP listener
        // then disables the ICE row. ICE on and UPnP on gives UPnP unchecked with no listener
        // call, so the stored UPnP flag stays true.
        upnpCheckBox.setChecked(settings.isUpnpEnabled() && !settings.isIceEnabled());

        randomPortsCheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_random_ports);
        randomPortsCheckBox.setOnCheckedChangeListener(this);
        randomPortsCheckBox.setChecked(settings.isRandomPortsEnabled());

        pushCheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_push);
        pushCheckBox.setOnCheckedChangeListener(this);
        pushCheckBox.setChecked(settings.isPushEnabled());

        ipv6CheckBox = (CheckBox) view.findViewById(R.id.checkbox_settings_ipv6);
        ipv6CheckBox.setOnCheckedChangeListener(this);
        ipv6CheckBox.setChecked(settings.isIpv6Enabled());

        // Run again after all boxes are set, because listener calls only happen when a box
        // actually changes.
        updateIceUpnpState();
        updateSipPortState();
        refreshTextViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_network));
        // Only this refresh action is received; the video settings page listens for the same
        // action.
        IntentFilter filter = new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so the receiver is not left registered once the
        // page is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each case saves the new value before refreshing dependent rows, because
        // updateIceUpnpState and updateSipPortState read the stored flags.
        switch (compoundButton.getId()) {
            case R.id.checkbox_settings_wifi_only:
                settings.setWifiOnly(checked);
                break;
            case R.id.checkbox_settings_ice:
                settings.setIceEnabled(checked);
                updateIceUpnpState();
                break;
            case R.id.checkbox_settings_upnp:
                settings.setUpnpEnabled(checked);
                updateIceUpnpState();
                break;
            case R.id.checkbox_settings_random_ports:
                settings.setRandomPortsEnabled(checked);
                updateSipPortState();
                break;
            case R.id.checkbox_settings_push:
                settings.setPushEnabled(checked);
                break;
            case R.id.checkbox_settings_ipv6:
                settings.setIpv6Enabled(checked);
                break;
            default:
                break;
        }
    }

    /**
     * Handles click events.
     */
    @Override
    public void onClick(View view) {
        // Checkbox rows call toggle, which fires onCheckedChanged, so saving stays in one place. A
        // row disabled by updateIceUpnpState or updateSipPortState receives no taps, since
        // disabled views don't deliver clicks.
        switch (view.getId()) {
            case R.id.layout_settings_wifi_only:
                wifiOnlyCheckBox.toggle();
                break;
            case R.id.layout_settings_stun_server:
                // The STUN and SIP port values are edited in dialogs, not here; the text shown for
                // them changes only when refreshTextViews runs.
                new StunServerDialog().showOnce(getFragmentManager());
                break;
            case R.id.layout_settings_ice:
                iceCheckBox.toggle();
                break;
            case R.id.layout_settings_upnp:
                upnpCheckBox.toggle();
                break;
            case R.id.layout_settings_random_ports:
                randomPortsCheckBox.toggle();
                break;
            case R.id.layout_settings_sip_port:
                new SipPortDialog().showOnce(getFragmentManager());
                break;
            case R.id.layout_settings_push:
                pushCheckBox.toggle();
                break;
            case R.id.layout_settings_ipv6:
                ipv6CheckBox.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Enables or greys out the ICE and UPnP rows from the stored ICE value and the shown UPnP box. It needs the fragment
     * attached, because getContext supplies the colours.
     */
    private void updateIceUpnpState() {
        int enabledColor = ContextCompat.getColor(getContext(), R.color.text_enabled);
        int disabledColor = ContextCompat.getColor(getContext(), R.color.text_disabled);

        // ICE takes precedence: UPnP can't be changed while ICE is enabled

        if (settings.isIceEnabled()) {
            // With ICE on, only the UPnP row is changed; the ICE row keeps its current enabled
            // state and colour.
            upnpCheckBox.setEnabled(false);
            upnpLayout.setEnabled(false);
            upnpStatusText.setTextColor(disabledColor);
        } else {
            // Without ICE, an enabled UPnP locks the ICE option
            upnpCheckBox.setEnabled(true);
            upnpLayout.setEnabled(true);
            upnpStatusText.setTextColor(enabledColor);

            // This reads the box rather than the stored flag. With ICE just turned off and UPnP
            // stored as true, the box is still unchecked, so the ICE row stays enabled.
            if (upnpCheckBox.isChecked()) {
                iceCheckBox.setEnabled(false);
                iceLayout.setEnabled(false);
                iceStatusText.setTextColor(disabledColor);
            } else {
                iceCheckBox.setEnabled(true);
                iceLayout.setEnabled(true);
                iceStatusText.setTextColor(enabledColor);
            }
        }
    }

    /**
     * Greys out the SIP port row while random ports are on, so the port dialog can't be opened.
     * Only the status text is recoloured; the summary text keeps its colour.
     */
    private void updateSipPortState() {
        int enabledColor = ContextCompat.getColor(getContext(), R.color.text_enabled);
        int disabledColor = ContextCompat.getColor(getContext(), R.color.text_disabled);

        if (settings.isRandomPortsEnabled()) {
            sipPortLayout.setEnabled(false);
            sipPortStatusText.setTextColor(disabledColor);
        } else {
            sipPortLayout.setEnabled(true);
            sipPortStatusText.setTextColor(enabledColor);
        }
    }

    /**
     * Package-visible. It needs the views looked up in onViewCreated, and it re-reads both values
     * from settings on each call.
     */
    final void refreshTextViews() {
        stunServerText.setText(settings.getStunServer());
        sipPortSummaryText.setText(settings.getSipPortSummary());
    }
}
