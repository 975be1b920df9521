/*
 * Shows the video settings page: the global video switch, the initiate and accept-incoming
 * toggles, the preferred size and one switch per video codec of the linphone core. ButterKnife
 * binds the views in onViewCreated and unbinds them in onDestroyView. The three toggles share
 * switchChangeListener, which routes by view id to onSettingChanged, while codec switches are
 * built at run time and write straight to the core through onCodecCheckedChanged. A refresh
 * receiver built around this fragment is registered only while resumed.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.ApiHelper;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.dialog.PreferredSizeDialog;
import com.ixderia.securevoice.preferences.PreferenceStore;
import com.ixderia.securevoice.widget.DividerView;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public class SettingsVideoFragment extends Fragment {
    /**
     * One method-reference listener shared by all three toggles.
     */
    private CompoundButton.OnCheckedChangeListener switchChangeListener
            = this::onSettingChanged;
    private AccountManager2 settings;
    private BroadcastReceiver refreshReceiver = new SettingsVideoRefreshReceiver(this);

    @Bind(R.id.textview_settings_preferred_size) TextView mTextViewPreferredSize;
    @Bind(R.id.checkbox_settings_initiate_video) CheckBox mCheckboxInitiateVideo;
    @Bind(R.id.checkbox_settings_accept_incoming) SwitchCompat mSwitchAcceptIncoming;
    @Bind(R.id.switch_settings_video_enabled) SwitchCompat mSwitchVideoEnabled;
    @Bind(R.id.layout_settings_videocodecs) LinearLayout mLayoutCodecs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AccountManager2.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_video, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mCheckboxInitiateVideo.setOnCheckedChangeListener(switchChangeListener);
        // The listener comes first, so a stored true fires setInitiateVideo with the same value.
        mCheckboxInitiateVideo.setChecked(settings.isInitiateVideoEnabled());

        boolean isVideoEnabled = ApiHelper.isVideoAllowed();
        // A missing 'video_allowed' counts as true. When it is false, the video switch is disabled
        // and gets no listener, so it only mirrors ApiHelper.isVideoAllowed.
        final boolean isVideoPermAllowed = PreferenceStore.getBoolean("video_allowed", true);
        // Checked before any listener is attached, so the initial state never calls
        // setVideoEnabled.
        mSwitchVideoEnabled.setChecked(isVideoEnabled);
        if (isVideoPermAllowed) {
            mSwitchVideoEnabled.setOnCheckedChangeListener(switchChangeListener);
        }
        mSwitchVideoEnabled.setEnabled(isVideoPermAllowed);

        mSwitchAcceptIncoming.setOnCheckedChangeListener(switchChangeListener);
        mSwitchAcceptIncoming.setEnabled(isVideoEnabled);
        // Example: video off with accept-incoming stored as true shows the switch unchecked and
        // disabled. No change fires, so the stored value stays true.
        mSwitchAcceptIncoming.setChecked(isVideoEnabled && settings.isAcceptIncomingVideoEnabled());

        populateVideoCodecs();

        updatePreferredSizeText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so updatePreferredSizeText must not run until the
        // view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_video));

        IntentFilter filter = new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Package-visible; it reads the size from settings on each call, so it shows the latest stored
     * value.
     */
    final void updatePreferredSizeText() {
        mTextViewPreferredSize.setText(settings.getPreferredVideoSize());
    }

    /**
     * Ids other than the three toggles are ignored.
     */
    void onSettingChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.checkbox_settings_accept_incoming:
                settings.setAcceptIncomingVideo(checked);
                break;
            case R.id.checkbox_settings_initiate_video:
                settings.setInitiateVideo(checked);
                break;
            case R.id.switch_settings_video_enabled:
                setVideoEnabled(checked);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.layout_settings_preferred_size)
    void showPreferredSizeDialog() {
        // A new dialog object is built on each tap.
        new PreferredSizeDialog().showOnce(getFragmentManager());
    }

    /**
     * Turning video on is refused when the camera is disabled or 'video_allowed' is false;
     * otherwise the value is saved. A refusal calls setChecked(false), which, with the listener
     * attached, re-enters here with false and runs the else branch. The stored value is therefore
     * set off and accept-incoming is refreshed before the toast appears.
     */
    private void setVideoEnabled(boolean enabled) {
        if (enabled && settings.isCameraDisabled(getActivity())) {
            mSwitchVideoEnabled.setChecked(false);
            SecureVoice.getInstance().showToastResId(R.string.warning_camera_disabled);
        } else if (enabled && !PreferenceStore.getBoolean("video_allowed", true)) {
            mSwitchVideoEnabled.setChecked(false);
            SecureVoice.getInstance().showToastResId(R.string.video_stream_disabled);
        } else {
            settings.enableVideo(enabled);
            // Reads the effective value back instead of using enabled, so accept-incoming follows
            // what ApiHelper reports after the change.
            boolean videoEnabled = ApiHelper.isVideoAllowed();
            mSwitchAcceptIncoming.setEnabled(videoEnabled);
            mSwitchAcceptIncoming.setChecked(videoEnabled && settings.isAcceptIncomingVideoEnabled());
        }
    }

    private void populateVideoCodecs() {
        LinphoneCore linphoneCore = CoreManager.getCore();
        PayloadType[] videoCodecs = linphoneCore.getVideoCodecs();
        // No codec switches are added when the core returns no codec array.
        if (videoCodecs == null) {
            return;
        }

        final Resources resources = getResources();
        // A resource flag; when it is true, every codec other than VP8 is skipped.
        boolean disableAllPatentedCodecs = resources.getBoolean(R.bool.disable_all_patented_codecs_for_markets);
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getActivity(), R.style.switch_settings);
        boolean codecAdded = false;
        for (int i = 0; i < videoCodecs.length; i++) {
            PayloadType videoCodec = videoCodecs[i];
            SwitchCompat compat = new SwitchCompat(contextThemeWrapper);
            compat.setSaveEnabled(false); // checked state comes from the core, not from saved view state
            compat.setText(videoCodec.getMime());
            // Only VP8 is free of patent restrictions; H264 also needs a CPU with asm optimisations
            if (!videoCodec.getMime().equals("VP8")) {
                if (disableAllPatentedCodecs) {
                    continue;
                }
                // Example: H264 on a CPU without asm optimisations is skipped with a warning,
                // while other non-VP8 codecs still show when the flag is false. Skipped codecs
                // keep their core state, and the switch built for them is discarded.
                if (!Version.hasFastCpuWithAsmOptim() && videoCodec.getMime().equals("H264")) {
                    Log.w("CPU does not have asm optimisations available, disabling H264");
                    continue;
                }
            }
            // The checked state is set before the listener is attached, so filling in the switch
            // never calls into the core.
            compat.setChecked(linphoneCore.isPayloadTypeEnabled(videoCodec));
            compat.setOnCheckedChangeListener(SettingsVideoCodecCheckedListener.create(linphoneCore, videoCodec));

            // A divider goes before every switch except the first one added.
            if (codecAdded) {
                DividerView divider = new DividerView(getActivity());
                mLayoutCodecs.addView(divider);
            }
            mLayoutCodecs.addView(compat);
            codecAdded = true;
        }
    }

    /**
     * Static: it works only on the core, codec and button passed in.
     */
    static void onCodecCheckedChanged(LinphoneCore core, PayloadType type, CompoundButton button, boolean checked) {
        try {
            // A rejected change is logged, and the switch returns to its previous position.
            core.enablePayloadType(type, checked);
        } catch (LinphoneCoreException e) {
            Log.e(e);
            // The listener is removed while reverting so that setChecked(!checked) doesn't call
            // enablePayloadType again. A new listener for the same core and codec is then
            // attached.
            button.setOnCheckedChangeListener(null);
            button.setChecked(!checked);
            button.setOnCheckedChangeListener(SettingsVideoCodecCheckedListener.create(core, type));
        }
    }

    @OnClick(R.id.layout_settings_initiate_video)
    public void toggleInitiateCheckbox() {
        mCheckboxInitiateVideo.toggle();
    }
}
