/*
 * Shows the in-call status panel: an encryption status view, a signal-quality icon and a
 * collapsible block of call details. onViewCreated binds the views and starts a Timer task that
 * runs every 2 seconds on the current call. The text helpers below format stats and codecs for
 * those updates. onResume schedules a quality poller on delayHandler after 2 seconds and
 * re-renders encryption when the media encryption changed; onPause cancels the poller.
 * onDestroyView stops the timer. onActivityCreated attaches to InCallActivity and creates the
 * renderer used by updateCallStatus.
 */
package com.ixderia.securevoice.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import biz.brisarex.utils.AnimationHelper;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.InCallActivity;
import com.ixderia.securevoice.fragment.encryption.EncryptionRenderer;
import com.ixderia.securevoice.fragment.encryption.EncryptionRendererImpl;
import com.ixderia.securevoice.widget.encryption.EncryptionStatusSingleCallView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;

public class StatusInCallFragment extends Fragment {
  /**
   * Bound to the looper of the thread that creates the fragment. postUiUpdate uses it to move work
   * off the timer thread.
   */
  Handler mHandler = new Handler();
  Handler delayHandler = new Handler();
  Runnable qualityUpdater;
  /**
   * callTimer and callTimerTask are both non-null while stats run, and both are cleared in
   * onDestroyView.
   */
  Timer callTimer;
  private TimerTask callTimerTask;
  @Bind(R.id.enc_status_view)
  EncryptionStatusSingleCallView mStatusView;
  @Bind(R.id.imageview_callinfo_call_quality)
  ImageView mImageCallQuality;
  @Bind(R.id.imageview_status_menu)
  ImageView mImageMenu;
  @Bind(R.id.layout_call_info)
  View mLayoutCallInfo;
  @Bind(R.id.call_stats_title)
  TextView title;
  @Bind(R.id.codec)
  TextView codec;
  @Bind(R.id.downloadBandwith)
  TextView dl;
  @Bind(R.id.uploadBandwith)
  TextView ul;
  @Bind(R.id.ice)
  TextView ice;
  @Bind(R.id.video_resolution_layout)
  View videoResolutionLayout;
  @Bind(R.id.video_resolution)
  TextView videoResolution;
  @BindString(R.string.bandwidth_kbps)
  String kbpsSuf;
  /**
   * Holds the media encryption seen at an earlier onResume, and stays null until the first resume
   * during a call.
   */
  private LinphoneCore.MediaEncryption lastMediaEncryption;
  /**
   * Stays null unless the host is an InCallActivity, in which case updateCallStatus renders
   * nothing.
   */
  private EncryptionRenderer statusUpdater;

  @NonNull
  String getUploadText(LinphoneCallStats stats) {
    // The cast truncates the value. For example, 95.7 becomes "95" followed by the suffix.
    return String.valueOf((int) stats.getUploadBandwidth()) + kbpsSuf;
  }

  @NonNull
  String getUploadPairText(
      LinphoneCallStats videoStats,
      LinphoneCallStats audioStats
  ) {
    // The video value comes first, then the audio one, for example "120 / 95" plus the suffix.
    return String.valueOf((int) videoStats.getUploadBandwidth()) + " / " + (int) audioStats.getUploadBandwidth() + kbpsSuf;
  }

  @NonNull
  String getCodecPairText(PayloadType audioCodec,
                                  PayloadType videoCodec) {
    // Puts the video mime first, then the audio mime with its rate in whole kHz. For example, VP8
    // with opus at 48000 gives "VP8 / opus48".
    return videoCodec.getMime() + " / " + audioCodec.getMime() + audioCodec.getRate() / 1000;
  }

  @NonNull
  String getVideoResolutionText(LinphoneCallParams params) {
    // Shows the sent size after the up arrow and the received size after the down arrow.
    return String.format("↑ %s / ↓ %s",
        params.getSentVideoSize().toDisplayableString(),
        params.getReceivedVideoSize().toDisplayableString());
  }

  @NonNull
  String getDownloadText(LinphoneCallStats stats) {
    return String.valueOf((int) stats.getDownloadBandwidth()) + kbpsSuf;
  }

  @NonNull
  final String getDownloadPairText(
      LinphoneCallStats videoStats,
      LinphoneCallStats audioStats
  ) {
    return String.valueOf((int) videoStats.getDownloadBandwidth()) + " / " + (int) audioStats.getDownloadBandwidth() + kbpsSuf;
  }

  @NonNull
  final String getCodecText(PayloadType payload) {
    // Integer division drops fractions. For example, PCMU at 8000 gives "PCMU8".
    return payload.getMime() + payload.getRate() / 1000;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_status_incall_material, container, false);
  }

  private void toggleCallInfoVisibility() {
    if (mLayoutCallInfo.getVisibility() == View.VISIBLE) {
      AnimationHelper.hide(mLayoutCallInfo);
    } else {
      AnimationHelper.show(mLayoutCallInfo);
    }
  }

  private void startStatsIfInCall() {
    // getCurrentCall may return null when no call is active, and that value is passed on
    // unchanged.
    if (CoreManager.isInitialized() && (CoreManager.getCoreOrNull() != null)) {
      LinphoneCall call = CoreManager.getCoreOrNull().getCurrentCall();
      startStatsTimer(call);
    }
  }

  private void startQualityPolling() {
    mImageCallQuality.setVisibility(View.VISIBLE);
    // A new poller is created on each resume. onPause removes the previous one, so only one is
    // pending at a time.
    qualityUpdater = new CallQualityPoller(this);
    delayHandler.postDelayed(qualityUpdater, 2000L);
  }

  final void postUiUpdate() {
    // Posting through mHandler runs the update on the handler's thread even when called from the
    // timer thread.
    mHandler.post(StatusInCallUpdateTask.create(this));
  }

  private void startStatsTimer(LinphoneCall call) {
    // This check keeps a second timer from starting while one is running. After onDestroyView
    // clears both fields, a recreated view starts a fresh timer.
    if ((callTimer == null) || (callTimerTask == null)) {
      callTimer = new Timer();
      callTimerTask = new CallStatsTask(this, call);
      // Runs at a fixed rate, with the first run immediately and later runs every 2000 ms.
      int delay = 0, period = 2000;
      callTimer.scheduleAtFixedRate(callTimerTask, delay, period);
    }
  }

  void onCallInfoClicked(View view) {
    toggleCallInfoVisibility();
  }

  public void setCallInfoShown(boolean isShown) {
    // Must be called only while the view exists. INVISIBLE keeps the panel's layout space.
    getView().setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Maps quality to an icon. For example, 3.5 gives signal_quality_3, 1.2 gives signal_quality_2,
   * and anything below 1 gives signal_quality_1.
   */
  void updateSignalQualityIcon(float quality) {
    int resId = R.drawable.signal_quality_1;
    if (quality >= 4) {
      resId = R.drawable.signal_quality_4;
    } else if (quality >= 3) {
      resId = R.drawable.signal_quality_3;
    } else if (quality >= 2) {
      resId = R.drawable.signal_quality_2;
    } else if (quality >= 1) {
      resId = R.drawable.signal_quality_2;
    }
    mImageCallQuality.setImageResource(resId);
  }

  public void updateCallStatus(LinphoneCall currentCall, boolean statusChanged) {
    if (currentCall != null) {
      boolean isVideoOn = currentCall.getCurrentParamsCopy().getVideoEnabled();

      if (statusUpdater != null) {
        // The status view is passed through a WeakReference, so the renderer does not hold it
        // strongly.
        statusUpdater.render(currentCall, new WeakReference<>(mStatusView), isVideoOn, statusChanged);
      }
    }
  }

  void hideCallInfo() {
    AnimationHelper.hide(mLayoutCallInfo);
    mImageMenu.setEnabled(false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Activity activity = getActivity();
    if (activity instanceof InCallActivity) {
      InCallActivity inCallActivity = (InCallActivity) activity;
      inCallActivity.setStatusFragment(this);
      statusUpdater = new EncryptionRendererImpl(inCallActivity);
      // For incoming calls the status is rendered at once. This path needs the core to exist,
      // because getCoreOrNull is not checked here.
      if (activity.getIntent().getBooleanExtra("isIncoming", false)) {
        LinphoneCall currentCall = CoreManager.getCoreOrNull().getCurrentCall();
        updateCallStatus(currentCall, false);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (qualityUpdater != null) {
      delayHandler.removeCallbacks(qualityUpdater);
      qualityUpdater = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LinphoneCore core = CoreManager.getCoreOrNull();
    LinphoneCall call = (core != null) ? core.getCurrentCall() : null;
    if (call != null) {
      startQualityPolling();

      // Refresh the encryption status only when the media encryption changed
      if (lastMediaEncryption == null) {
        // On the first resume the value is only recorded, without rendering. Later resumes compare
        // against it.
        lastMediaEncryption = call.getCurrentParamsCopy().getMediaEncryption();
      } else {
        LinphoneCore.MediaEncryption currentMediaEncryption = call.getCurrentParamsCopy().getMediaEncryption();
        if (!currentMediaEncryption.equals(lastMediaEncryption)) {
          lastMediaEncryption = currentMediaEncryption;
          updateCallStatus(call, true);
        }
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (callTimer != null) {
      // Cancelling stops further runs. Clearing both fields allows startStatsTimer to build a new
      // timer later.
      callTimer.cancel();
      callTimer = null;
      callTimerTask = null;
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before the listener setup below, because the fields are null until bound.
    ButterKnife.bind(this, view);

    // One listener serves both the info layout and the menu image.
    View.OnClickListener clickListener = StatusInCallClickListener.create(this);
    mLayoutCallInfo.setOnClickListener(clickListener);
    mImageMenu.setOnClickListener(clickListener);
    mImageMenu.setEnabled(false);

    // Stats start only after binding, so the periodic updates have views to fill.
    startStatsIfInCall();
  }
}
