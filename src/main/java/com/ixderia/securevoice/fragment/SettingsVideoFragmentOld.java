/*
 * Builds the video settings screen from three sources. Two checkboxes control starting and
 * accepting video, and a preferred-size row opens a dialog. The codec list gets one switch per
 * video codec reported by the Linphone core. Tapping a row toggles its checkbox, and the
 * checkbox's change listener writes the value into the AccountManager2 singleton. onCreate must
 * run before onCreateView, because onCreateView reads that singleton. A local broadcast receiver
 * for the refresh action is registered only between onResume and onPause.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.dialog.PreferredSizeDialog;
import com.ixderia.securevoice.widget.DividerView;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.Version;

public class SettingsVideoFragmentOld extends Fragment implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
  private LinearLayout mLayoutCodecs;
  private CheckBox mCheckboxInitiateVideo;
  private CheckBox mCheckboxAcceptIncoming;
  private TextView mTextViewPreferredSize;

  /**
   * Set in onCreate and read throughout onCreateView to fill the checkboxes and the preferred-size
   * text.
   */
  private AccountManager2 mVideoSettings;

  /**
   * Built with a reference to this fragment and registered only while the fragment is resumed.
   */
  private BroadcastReceiver mRefreshReceiver = new SettingsVideoOldRefreshReceiver(this);

  /**
   * Adds one switch per codec from the core to mLayoutCodecs, with a divider after each shown
   * codec unless it is the array's last element. Nothing is added when the core returns null.
   */
  private void populateCodecToggles() {
    LinphoneCore core = CoreManager.getCore();
    PayloadType[] codecs = core.getVideoCodecs();
    if (codecs != null) {
      // When this resource flag is true, every codec except VP8 is skipped.
      boolean disableAll = getResources().getBoolean(R.bool.disable_all_patented_codecs_for_markets);
      // Wrapping the activity in the switch_settings theme makes each SwitchCompat use that style.
      Context context = new ContextThemeWrapper(getActivity(), R.style.switch_settings);
      for (int i = 0; i < codecs.length; i++) {
        PayloadType codec = codecs[i];
        SwitchCompat toggle = new SwitchCompat(context);
        // With state saving off, each switch's checked state comes only from the core below.
        toggle.setSaveEnabled(false);
        toggle.setText(codec.getMime());
        // VP8 is always listed; other codecs may be hidden
        if (!codec.getMime().equals("VP8")) {
          if (disableAll) {
            continue;
          }
          // On a CPU without asm optimisation, H264 is dropped. For example, with the flag false
          // and codecs VP8 and H264, only VP8 is listed.
          if (!Version.hasFastCpuWithAsmOptim() && codec.getMime().equals("H264")) {
            Log.w("CPU does not have asm optimisations available, disabling H264");
            continue;
          }
        }
        // The checked state is set before the listener is attached, so this initial value does not
        // call enablePayloadType.
        toggle.setChecked(core.isPayloadTypeEnabled(codec));
        toggle.setOnCheckedChangeListener(SettingsVideoOldCodecCheckedListener.create(core, codec));
        mLayoutCodecs.addView(toggle);
        // With three codecs, dividers follow indices 0 and 1 but not 2.
        if (i != codecs.length - 1) {
          mLayoutCodecs.addView(new DividerView(getActivity()));
        }
      }
    }
  }

  /**
   * The button argument is not used. If enablePayloadType throws, the error is only logged and the
   * switch keeps its new state.
   */
  static void onCodecCheckedChanged(LinphoneCore core, PayloadType type, CompoundButton button, boolean isChecked) {
    try {
      core.enablePayloadType(type, isChecked);
    } catch (LinphoneCoreException e) {
      Log.e(e);
    }
  }

  /**
   * Package-visible so other classes in this package can refresh the label after the preferred
   * size changes.
   */
  final void updatePreferredSizeText() {
    mTextViewPreferredSize.setText(mVideoSettings.getPreferredVideoSize());
  }

  /**
   * Dispatches by view id. Any other id is ignored.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.checkbox_settings_accept_incoming:
        mVideoSettings.setAcceptIncomingVideo(isChecked);
        break;
      case R.id.checkbox_settings_initiate_video:
        mVideoSettings.setInitiateVideo(isChecked);
        break;
      default:
        break;
    }
  }

  /**
   * Clicking a whole row toggles its checkbox, which reaches onCheckedChanged and saves the
   * setting.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_settings_initiate_video:
        mCheckboxInitiateVideo.toggle();
        break;
      case R.id.layout_settings_accept_incoming:
        mCheckboxAcceptIncoming.toggle();
        break;
      case R.id.layout_settings_preferred_size:
        new PreferredSizeDialog().showOnce(getFragmentManager());
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mVideoSettings = AccountManager2.getInstance();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings_video_old, container, false);
    view.findViewById(R.id.layout_settings_initiate_video).setOnClickListener(this);
    view.findViewById(R.id.layout_settings_accept_incoming).setOnClickListener(this);
    view.findViewById(R.id.layout_settings_preferred_size).setOnClickListener(this);

    mLayoutCodecs = (LinearLayout) view.findViewById(R.id.layout_settings_videocodecs);

    mCheckboxInitiateVideo = (CheckBox) view.findViewById(R.id.checkbox_settings_initiate_video);
    // The listener is attached before setChecked, so a stored true fires onCheckedChanged and
    // writes the same value back. A stored false causes no change and no call.
    mCheckboxInitiateVideo.setOnCheckedChangeListener(this);
    mCheckboxInitiateVideo.setChecked(mVideoSettings.isInitiateVideoEnabled());

    mCheckboxAcceptIncoming = (CheckBox) view.findViewById(R.id.checkbox_settings_accept_incoming);
    mCheckboxAcceptIncoming.setOnCheckedChangeListener(this);
    mCheckboxAcceptIncoming.setChecked(mVideoSettings.isAcceptIncomingVideoEnabled());

    mTextViewPreferredSize = (TextView) view.findViewById(R.id.textview_settings_preferred_size);

    // Runs only after mLayoutCodecs has been found, because it adds views to it.
    populateCodecToggles();
    updatePreferredSizeText();
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((ToolbarHost) getActivity()).setTitle(getString(R.string.title_video));
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("com.ixderia.securevoice.action.REFRESH_DATA"));
  }
}
