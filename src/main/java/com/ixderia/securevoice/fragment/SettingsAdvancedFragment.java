/*
 * Shows and edits the advanced settings of the voice app: echo calibration, Wi-Fi only, background
 * mode, autostart, proximity sensor, lock screen, log sending, animations and debug, plus dialogs
 * for provisioning URL, display name and username. onViewCreated binds the views, reads current
 * values from AccountManager2, and routes switch changes to onCheckedChanged and row taps to
 * onClick, both of which write back to AccountManager2. Echo calibration runs through CoreManager,
 * whose status callback stores the result, then posts a task to the fragment's Handler that later
 * calls updateCalibrationUi. A local broadcast receiver, registered only between onResume and
 * onPause, lets outside code request a refresh.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.EcCalibrationListener;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.analytics.AnalyticsProxy;
import com.ixderia.securevoice.preferences.PreferenceStore;
import com.ixderia.securevoice.dialog.DisplayNameDefaultDialog;
import com.ixderia.securevoice.dialog.RemoteProvisioningDialog;
import com.ixderia.securevoice.dialog.UsernameDialog;
import biz.brisarex.utils.IntentUtils;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Log;

public class SettingsAdvancedFragment extends Fragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        EcCalibrationListener {

    /**
     * Shared settings store; null until onViewCreated runs, which onCheckedChanged checks for.
     */
    private AccountManager2 settings;

    @Bind(R.id.textview_settings_remote_provisioning)
    TextView mTextViewRemoteProvisioning;

    @Bind(R.id.textview_settings_displayname)
    TextView mTextViewDisplayName;

    @Bind(R.id.textview_settings_username)
    TextView mTextViewUsername;

    @Bind(R.id.textview_settings_echo_calibration)
    TextView mTextViewEchoCalibration;

    @Bind(R.id.checkbox_settings_debug)
    SwitchCompat mSwitchDebug;

    @Bind(R.id.checkbox_settings_wifi_only)
    SwitchCompat mSwitchWifi;

    @Bind(R.id.checkbox_settings_background)
    SwitchCompat mSwitchBackground;

    @Bind(R.id.checkbox_settings_animation)
    SwitchCompat mSwitchAnimations;

    @Bind(R.id.checkbox_settings_boot)
    SwitchCompat mSwitchAutostart;

    @Bind(R.id.checkbox_settings_proximity)
    SwitchCompat mSwitchProximity;

    @Bind(R.id.checkbox_settings_lock_screen)
    SwitchCompat mSwitchLockScreen;

    @Bind(R.id.checkbox_settings_send_logs)
    SwitchCompat mSwitchSendLogs;

    @Bind(R.id.checkbox_settings_echo_cancellation)
    SwitchCompat mSwitchEchoCancellation;

    @Bind(R.id.tips_wi_fi_label)
    TextView mTipsWifiLabel;

    /**
     * Plain View rather than a TextView: it opens the battery optimisation screen and is hidden
     * below Android M.
     */
    @Bind(R.id.textview_settings_doze_mode)
    View mViewDozeModeWhitelist;

    @Bind(R.id.advanced_settings_start_boot_title)
    TextView mStartAtBootTitle;

    /**
     * Created with the fragment, so posted tasks run on the looper of the thread that built the
     * fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Wraps the status and delay in a task so the view update is queued on mHandler rather than
     * done inside the calibration callback.
     */
    private void postCalibrationResult(
            final LinphoneCore.EcCalibratorStatus status,
            final int echoCalibrationDelay) {
        mHandler.post(SettingsAdvancedEchoCalibrationTask.create(this, status, echoCalibrationDelay));
    }

    private void openDozeModeSettings() {
        // The battery optimisation intent is only started on API 23 and later; on older versions
        // the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivity(IntentUtils.batteryOptimizationIntent(getActivity(), true));
        }
    }

    private void startEchoCalibration() {
        // Locks on the fragment so two calls, from a row tap and from the switch, do not start
        // calibration at once.
        synchronized (this) {
            try {
                CoreManager.getInstance().startEchoCalibration(this);
                // The status text is only changed once the core has accepted the request; on
                // LinphoneCoreException it keeps its old value and the failure is only logged.
                mTextViewEchoCalibration.setText(R.string.ec_calibrating);
            } catch (LinphoneCoreException e) {
                Log.w(e, "Cannot calibrate EC");
            }
        }
    }

    /**
     * Reloads the text rows from AccountManager2; the echo row formats the stored delay into
     * ec_calibrated, so a delay of 120 shows that string with 120 in it.
     */
    final void refreshValues() {
        mTextViewEchoCalibration.setText(
                getString(R.string.ec_calibrated, settings.getEchoCalibrationDelay()));

        mTextViewRemoteProvisioning.setText(settings.getRemoteProvisioningUrl());
        mTextViewDisplayName.setText(settings.getDefaultDisplayName());
        mTextViewUsername.setText(settings.getDefaultUsername());
    }

    @Override
    public void onCalibrationStatus(
            LinphoneCore.EcCalibratorStatus status,
            int echoCalibrationDelay) {
        // Stores echo cancellation as on for Done and Failed and off for any other status, such as
        // DoneNoEcho, before the UI is touched. Doing this first means the later setChecked(true)
        // finds it already enabled and does not start another calibration.
        settings.setEchoCancellationEnabled(
                status == LinphoneCore.EcCalibratorStatus.Done ||
                status == LinphoneCore.EcCalibratorStatus.Failed);

        postCalibrationResult(status, echoCalibrationDelay);
    }

    /* package */ void updateCalibrationUi(
            LinphoneCore.EcCalibratorStatus status,
            int echoCalibrationDelay) {
        // Skips the update if the fragment has left its activity by the time the posted task runs,
        // since getString and the views need it attached.
        if (isAdded()) {
            boolean chk = false;
            String msg = "";

            // A status outside these three leaves an empty message and an unchecked switch.
            if (status == LinphoneCore.EcCalibratorStatus.DoneNoEcho) {
                msg = getString(R.string.no_echo);
                chk = false;

            } else if (status == LinphoneCore.EcCalibratorStatus.Done) {
                msg = getString(R.string.ec_calibrated, echoCalibrationDelay);
                chk = true;

            } else if (status == LinphoneCore.EcCalibratorStatus.Failed) {
                msg = getString(R.string.failed);
                chk = true;
            }

            mTextViewEchoCalibration.setText(msg);
            // setChecked fires onCheckedChanged, which writes the same value back to settings; for
            // Done or Failed the store is already on, so no new calibration starts.
            mSwitchEchoCancellation.setChecked(chk);
        }
    }

    /**
     * Formats the Wi-Fi tip with the app name as its argument.
     */
    public String getWifiTips() {
        return getString(R.string.tips_wi_fi, getString(R.string.app_name));
    }
    /**
     * Formats the boot tip with the IXDERIA_APP_SECUREVOICE string as its argument.
     */
    public String getBootTips() {
        return getString(R.string.tips_at_boot,getString(R.string.IXDERIA_APP_SECUREVOICE));
    }
    @Override
    public void onCheckedChanged(
            CompoundButton compoundButton,
            boolean isChecked) {
        // Ignores changes that arrive before onViewCreated has loaded the settings store.
        if (settings == null) return;

        switch (compoundButton.getId()) {
        case R.id.checkbox_settings_debug:
            settings.setDebugEnabled(isChecked);
            break;

        case R.id.checkbox_settings_animation:
            settings.setAnimationsEnabled(isChecked);
            break;

        case R.id.checkbox_settings_wifi_only:
            settings.setWifiOnlyEnabled(isChecked);
            // Network reachability is only re-evaluated when the core exists, so toggling before
            // the core starts just saves the flag.
            if (CoreManager.isInstantiated()) {
                CoreManager.getInstance().updateNetworkReachability();
            }
            break;

        case R.id.checkbox_settings_background:
            settings.setBackgroundModeEnabled(isChecked);
            break;

        case R.id.checkbox_settings_boot:
            settings.setAutoStart(isChecked);
            break;

        case R.id.checkbox_settings_proximity:
            settings.setProximitySensorEnabled(isChecked);
            break;

        case R.id.checkbox_settings_lock_screen:
            settings.setLockScreenEnabled(isChecked);
            break;
        case R.id.checkbox_settings_send_logs:
            settings.setSendLogsEnabled(isChecked);
            // Turning log sending on initialises AnalyticsProxy with the application context;
            // turning it off calls onTimerRolled on it.
            if (isChecked) {
                AnalyticsProxy.getInstance2().init(getContext().getApplicationContext(),false,null);
            }else {
                AnalyticsProxy.getInstance2().onTimerRolled();
            }
            break;
        case R.id.checkbox_settings_echo_cancellation:
            // Calibration starts only on an off-to-on change of the stored flag; switching on
            // while it is already stored as on saves the value without calibrating.
            if (!settings.isEchoCancellationEnabled() && isChecked) {
                startEchoCalibration();
            }
            // Saved after the check above, which needs the previous stored value.
            settings.setEchoCancellationEnabled(isChecked);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each dialog is shown through showOnce, so repeated taps on a row open it once.
        case R.id.layout_settings_remote_provisioning: {
            new RemoteProvisioningDialog().showOnce(getFragmentManager());
        } break;

        case R.id.layout_settings_displayname: {
            new DisplayNameDefaultDialog().showOnce(getFragmentManager());
        } break;

        case R.id.layout_settings_username: {
            new UsernameDialog().showOnce(getFragmentManager());
        } break;

        case R.id.layout_settings_echo_calibration: {
            startEchoCalibration();
        } break;

        case R.id.textview_settings_doze_mode: {
            openDozeModeSettings();
        } break;
        }
    }



    /**
     * Only inflates the layout; binding and listeners are set up in onViewCreated.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_advanced, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so refreshes are only handled while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(this.getActivity())
                .unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_advanced));

        // Only local broadcasts with the REFRESH_DATA action reach refreshReceiver, which is
        // handed this fragment.
        LocalBroadcastManager.getInstance(this.getActivity())
                .registerReceiver(refreshReceiver,
                        new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA"));
    }

    /**
     * Created once per fragment so the same instance is registered and unregistered.
     */
    private BroadcastReceiver refreshReceiver = new SettingsAdvancedRefreshReceiver(this);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @Bind fields; every later step that uses them must come after this call.
        ButterKnife.bind(this, view);

        // init
        settings = AccountManager2.getInstance();

        // clickable fields
        view.findViewById(R.id.layout_settings_remote_provisioning).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_displayname).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_username).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_echo_calibration).setOnClickListener(this);

        // Below Android M the doze row and its divider are removed; from M on the row gets the
        // click listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mViewDozeModeWhitelist.setVisibility(View.GONE);
            view.findViewById(R.id.divider_settings_doze_mode).setVisibility(View.GONE);
        } else {
            mViewDozeModeWhitelist.setOnClickListener(this);
        }

        // The sendDebugData preference, true when absent, decides whether the send-logs switch is
        // shown.
        if (PreferenceStore.getBoolean("sendDebugData", true)) {
            mSwitchSendLogs.setOnClickListener(this);
        }
        else {
            mSwitchSendLogs.setVisibility(View.GONE);
            view.findViewById(R.id.divider_settings_doze_mode).setVisibility(View.GONE);
        }

        // checkbox fields
        mSwitchDebug.setOnCheckedChangeListener(this);
        // Each listener is attached before setChecked, so the initial value passes through
        // onCheckedChanged and is written back to settings when it differs from the switch's
        // current state.
        mSwitchDebug.setChecked(settings.isDebugEnabled());

        mSwitchWifi.setOnCheckedChangeListener(this);
        mSwitchWifi.setChecked(settings.isWifiOnlyEnabled());

        mSwitchBackground.setOnCheckedChangeListener(this);
        mSwitchBackground.setChecked(settings.isBackgroundModeEnabled());

        mSwitchAnimations.setOnCheckedChangeListener(this);
        mSwitchAnimations.setChecked(settings.isAnimationsEnabled());

        mSwitchAutostart.setOnCheckedChangeListener(this);
        mSwitchAutostart.setChecked(settings.isAutoStartEnabled());

        mSwitchProximity.setOnCheckedChangeListener(this);
        mSwitchProximity.setChecked(settings.isProximitySensorEnabled());

        mSwitchLockScreen.setOnCheckedChangeListener(this);
        mSwitchLockScreen.setChecked(settings.isLockScreenEnabled());

        mSwitchSendLogs.setOnCheckedChangeListener(this);
        mSwitchSendLogs.setChecked(settings.isSendLogsEnabled());

        mSwitchEchoCancellation.setOnCheckedChangeListener(this);
        mSwitchEchoCancellation.setChecked(settings.isEchoCancellationEnabled());

        //hide unlockScreenManually
        if (PreferenceStore.getBoolean("unlockScreenManually", false)){
            // When unlockScreenManually is true the lock-screen switch and its divider are hidden;
            // the switch is still wired and set above.
            mSwitchLockScreen.setVisibility(View.GONE);
            view.findViewById(R.id.divider_settings_lock_screen).setVisibility(View.GONE);
        }
        // refresh UI
        refreshValues();

        // refresh tips
        mTipsWifiLabel.setText(getWifiTips());
        // Tips are set last, after refreshValues has filled the other rows.
        mStartAtBootTitle.setText(getBootTips());
    }
}
