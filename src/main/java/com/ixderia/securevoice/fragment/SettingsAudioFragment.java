/*
 * Shows and edits the audio settings: echo cancellation, echo calibration, adaptive rate control,
 * its algorithm, the bitrate limit and the enabled audio codecs. onCreate loads AccountManager2;
 * onViewCreated finds the views by id, wires click and checked listeners, builds one switch row
 * per codec from the Linphone core, then calls refreshValues. Calibration status arrives through
 * onCalibrationStatus and is posted to the fragment's Handler. Codec switches call
 * setCodecEnabled, which for variable bitrate codecs asks for confirmation before enabling. A
 * local broadcast receiver, active only while resumed, lets outside code request a refresh.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.EcCalibrationListener;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.dialog.AdaptiveRateDialog;
import com.ixderia.securevoice.dialog.BitrateLimitDialog;
import com.ixderia.securevoice.dialog.OkCancelDialog;
import com.ixderia.securevoice.widget.DividerView;
import com.ixderia.securevoice.widget.checkable.CheckableRight;
import com.ixderia.securevoice.widget.checkable.SwitchRight;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;

public class SettingsAudioFragment extends Fragment implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        EcCalibrationListener {

    /**
     * Loaded in onCreate, which runs before onViewCreated reads it.
     */
    private AccountManager2 settings;

    /**
     * Container that populateCodecs fills with codec rows and dividers.
     */
    private LinearLayout mLayoutCodecs;
    TextView mTextViewEchoCalibration;
    CheckBox mEchoCancellationCheck;
    private CheckBox mRateControlCheck;
    private TextView mRateAlgorithmText;
    private TextView mBitrateLimitText;

    /**
     * Created with the fragment, so calibration results are handled on the looper of the thread
     * that built it.
     */
    private Handler mHandler = new Handler();

    private void startEchoCalibration() {
        // Locks on the fragment so overlapping taps do not start calibration twice at once.
        synchronized (this) {
            try {
                CoreManager.getInstance().startEchoCalibration(this);
                // The calibrating text is only shown once the core has accepted the request; a
                // LinphoneCoreException is just logged.
                mTextViewEchoCalibration.setText(R.string.ec_calibrating);
            } catch (LinphoneCoreException e) {
                Log.w(e, "Cannot calibrate EC");
            }
        }
    }

    private void populateCodecs() {
        LinphoneCore core = CoreManager.getCore();
        PayloadType[] codecs = core.getAudioCodecs();
        // A core with no codec list leaves the container empty.
        if (codecs == null) {
            return;
        }

        for (int i = 0, length = codecs.length; i < length; ++i) {
            PayloadType pt = codecs[i];
            SwitchRight codec = new SwitchRight(getActivity());
            // The rows are built in code without ids, so view state saving is turned off; the
            // checked state comes from the core each time.
            codec.setSaveEnabled(false);

            String descr = pt.getMime();
            // Appends the localised variable-bitrate label in brackets for VBR codecs, giving for
            // a VBR codec "mime (label)" and for others just the mime type.
            descr += core.payloadTypeIsVbr(pt)
                    ? " (" + getString(R.string.codec_descr_variable_bitrate) + ")"
                    : "";
            codec.setTilte(descr);

            // Summary is the sample rate followed by the hertz unit string, e.g. 8000 and the
            // unit.
            codec.setSummary(pt.getRate() + getString(R.string.frequency_hertz));
            codec.setChecked(core.isPayloadTypeEnabled(pt));
            // Each row gets its own listener bound to this core and payload type, which leads to
            // setCodecEnabled.
            codec.setOnCheckedChangeListener(SettingsAudioCheckableListener.create(this, core, pt));

            mLayoutCodecs.addView(codec);
            // Dividers go only between rows: three codecs give two dividers.
            if (i != length - 1) {
                // divider
                mLayoutCodecs.addView(new DividerView(getActivity()));
            }
        }
    }

    final void refreshValues() {
        // String.format fills the stored calibration delay into the ec_calibrated template.
        mTextViewEchoCalibration.setText(
                String.format(getString(R.string.ec_calibrated), settings.getEchoCalibrationDelay()));

        mBitrateLimitText.setText(String.valueOf(settings.getCodecBitrateLimit()));
        String[] algorithmKeys = getResources().getStringArray(
                R.array.adaptive_rate_algorithm_keys);
        String[] algorithmNames = getResources().getStringArray(
                R.array.adaptive_rate_algorithm_entries);
        // Keys and entries are matched by index, so arrays of unequal length throw
        // IllegalStateException.
        if (algorithmKeys.length != algorithmNames.length) {
            throw new IllegalStateException("keys and localised names must be parallel");
        }
        // The stored algorithm is compared with the keys ignoring case; if none matches, the text
        // keeps its previous value.
        String key = String.valueOf(settings.getAdaptiveRateAlgorithm());
        for (int i = 0; i < algorithmKeys.length; i++) {
            if (key.equalsIgnoreCase(algorithmKeys[i])) {
                mRateAlgorithmText.setText(algorithmNames[i]);
                break;
            }
        }
    }

    @Override
    public void onCalibrationStatus(
            final LinphoneCore.EcCalibratorStatus status,
            final int echoCalibrationDelay) {
        // Status handling is deferred to a task on mHandler instead of running in the callback.
        mHandler.post(new SettingsAudioEchoCalibrationTask(this, status, echoCalibrationDelay));
    }

    /* package */ void setCodecEnabled(LinphoneCore core, PayloadType type, CheckableRight item, boolean isChecked) {
        try {
            // Disabling any codec, or enabling one without variable bitrate, is applied to the
            // core at once. Only enabling a VBR codec falls through to the warning dialog, and
            // then nothing is enabled here; the decision passes to SettingsAudioConfirmCallback
            // with the core, type and row.
            if (!isChecked || !core.payloadTypeIsVbr(type)) {
                core.enablePayloadType(type, isChecked);

                return;
            }

            new OkCancelDialog()
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.unsafe_codec))
                    .setCallback(new SettingsAudioConfirmCallback(this,
                            core,
                            type,
                            item))
                    .show(getActivity().getSupportFragmentManager(), "VBR_TAG");

        } catch (LinphoneCoreException ex) {
            // Core errors while enabling are logged and the row stays as the user set it.
            Log.e(ex);
        }
    }

    @Override
    public void onCheckedChanged(
            CompoundButton compoundButton,
            boolean isChecked) {
        // Writes the flag straight to settings; unlike the advanced screen, toggling echo
        // cancellation here starts no calibration.
        switch (compoundButton.getId()) {
        case R.id.checkbox_settings_echo_cancellation:
            settings.setEchoCancellationEnabled(isChecked);
            break;

        case R.id.checkbox_settings_rate_control:
            settings.enableAdaptiveRateControl(isChecked);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_settings_echo_calibration: {
            startEchoCalibration();
        } break;

        case R.id.layout_settings_echo_cancellation:
            // Tapping a row toggles its checkbox, which in turn reaches onCheckedChanged.
            mEchoCancellationCheck.toggle();
            break;

        case R.id.layout_settings_rate_control:
            mRateControlCheck.toggle();
            break;

        case R.id.layout_settings_rate_algorithm: {
            // Dialogs use showIfNotShown, so repeated taps open each one once.
            new AdaptiveRateDialog().showIfNotShown(getFragmentManager());
        } break;

        case R.id.layout_settings_bitrate_limit: {
            new BitrateLimitDialog().showIfNotShown(getFragmentManager());
        } break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = AccountManager2.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_audio, container, false);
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

        ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_audio));

        LocalBroadcastManager.getInstance(this.getActivity())
                .registerReceiver(refreshReceiver,
                        new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA"));
    }

    /**
     * Created once per fragment so the same instance is registered and unregistered.
     */
    private BroadcastReceiver refreshReceiver = new SettingsAudioRefreshReceiver(this);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLayoutCodecs = (LinearLayout) view.findViewById(R.id.layout_settings_audiocodecs);

        // clickable fields
        view.findViewById(R.id.layout_settings_echo_cancellation).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_echo_calibration).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_rate_control).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_rate_algorithm).setOnClickListener(this);

        view.findViewById(R.id.layout_settings_bitrate_limit).setOnClickListener(this);

        mEchoCancellationCheck = (CheckBox) view.findViewById(R.id.checkbox_settings_echo_cancellation);
        // The listener is attached before setChecked, so the loaded value is written back through
        // onCheckedChanged if it changes the box.
        mEchoCancellationCheck.setOnCheckedChangeListener(this);
        mEchoCancellationCheck.setChecked(settings.isEchoCancellationEnabled());

        mRateControlCheck = (CheckBox) view.findViewById(R.id.checkbox_settings_rate_control);
        mRateControlCheck.setOnCheckedChangeListener(this);
        mRateControlCheck.setChecked(settings.isAdaptiveRateControlEnabled());

        mTextViewEchoCalibration = (TextView) view.findViewById(R.id.textview_settings_echo_calibration);
        mRateAlgorithmText = (TextView) view.findViewById(R.id.textview_settings_rate_algorithm);
        mBitrateLimitText = (TextView) view.findViewById(R.id.textview_settings_bitrate_limit);

        // Codec rows are added to the freshly inflated container, so each view creation builds the
        // list once; refreshValues then fills the text rows.
        populateCodecs();
        refreshValues();
    }
}
