/*
 * Drives the in-call screen: a row per call, the call controls, and either the audio layout or a
 * video fragment, kept in step with call state from the core. Call-state and encryption callbacks
 * come through CoreManager listeners, which are registered in onResume and removed in onPause.
 * They are posted to the UI thread and end in handleCallState or refreshCallFragment, which redraw
 * controls, rebuild the call list and update the encryption presenter. Button taps all pass
 * through onClick and mostly act on the core's current call. One Handler runs the delayed tasks:
 * hiding video controls after 3 s, declining a remote video proposal after 30 s, and rechecking
 * the Bluetooth route after 1.5 s. Flags such as speakerOn, micMuted, videoCallPaused and
 * pausedByRemote mirror call state and survive recreation through the saved bundle.
 */
package com.ixderia.securevoice.activity;

import static com.ixderia.securevoice.activity.FragmentType.AUDIO_FRAGMENT;
import static com.ixderia.securevoice.activity.FragmentType.VIDEO_FRAGMENT;
import static org.linphone.core.LinphoneCall.State.CallEnd;
import static org.linphone.core.LinphoneCall.State.CallReleased;
import static org.linphone.core.LinphoneCall.State.CallUpdatedByRemote;
import static org.linphone.core.LinphoneCall.State.IncomingReceived;
import static org.linphone.core.LinphoneCall.State.OutgoingInit;
import static org.linphone.core.LinphoneCall.State.OutgoingProgress;
import static org.linphone.core.LinphoneCall.State.OutgoingRinging;
import static org.linphone.core.LinphoneCall.State.Paused;
import static org.linphone.core.LinphoneCall.State.PausedByRemote;
import static org.linphone.core.LinphoneCall.State.Pausing;
import static org.linphone.core.LinphoneCall.State.Resuming;
import static org.linphone.core.LinphoneCall.State.StreamsRunning;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.brisarex.utils.AnimationHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.ApiHelper;
import com.ixderia.securevoice.CallEncryptionListener;
import com.ixderia.securevoice.CallStateListener;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.ProximityWakeLock;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.VideoAvailabilityCache;
import com.ixderia.securevoice.contacts.ContactLookup;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.devicecontacts.AvatarLookup;
import com.ixderia.securevoice.dialog.AcceptCallUpdateDialog;
import com.ixderia.securevoice.fragment.StatusInCallFragment;
import com.ixderia.securevoice.fragment.VideoCallFragment;
import com.ixderia.securevoice.fragment.encryption.CallEncryptionPresenter;
import com.ixderia.securevoice.fragment.encryption.CallEncryptionView;
import com.ixderia.securevoice.fragment.encryption.EncryptionRendererImpl;
import com.ixderia.securevoice.fragment.encryption.SecurityLevel;
import com.ixderia.securevoice.receiver.BluetoothManager;
import com.ixderia.widget.image.LetterImageView;

import java.util.Arrays;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most methods touch the bound views, so ButterKnife.bind in initialize must run before any of
 * them.
 */
@SuppressWarnings("deprecation")
public class InCallActivity extends BaseFragmentActivity implements View.OnClickListener, CallEncryptionListener, CallStateListener {
	private static final String TAG = InCallActivity.class.getSimpleName();

	private final Handler handler = new Handler();
	/**
	 * Posted for 30 s when the remote side proposes video; acceptCallUpdate removes it, so it
	 * fires only when the proposal is left unanswered.
	 */
	private final Runnable autoDeclineTask = this::declineCallUpdate;
	/**
	 * Taken once when the activity is constructed, so this instance keeps using that core for its
	 * whole life.
	 */
	private final LinphoneCore core = CoreManager.getLc();
	/**
	 * Kept as a single object so removeCallbacks cancels exactly the instance that postDelayed
	 * queued; a new method reference each time would not match it.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private final Runnable hideVideoControlsTask = this::hideControls;
	private boolean speakerOn = false;
	/**
	 * When disableAnimations is true the slide animations are never loaded, and the show and hide
	 * paths set visibility directly instead.
	 */
	private boolean disableAnimations, micMuted = false, videoCallPaused = false, videoAvailable = true;
	private boolean allowTransfers;
	private boolean pausedByRemote = false;
	private boolean inConference = false;
	private boolean showCallsAboveVideo = false;
	/**
	 * Set when a Bluetooth route is requested; it gives onBluetoothStateChanged one extra retry
	 * before it shows the route as off.
	 */
	private boolean bluetoothPending = false;

	@Bind(R.id.view_incall_switch_camera)	View mViewSwitchCamera;
	@Bind(R.id.view_incall_pause)			View mViewPause;
	@Bind(R.id.view_incall_hang_up)			View mViewHangUp;
	@Bind(R.id.view_incall_video)			View mViewVideo;
	@Bind(R.id.view_incall_micro)			View mViewMicro;
	@Bind(R.id.view_incall_speaker)			View mViewSpeaker;
	@Bind(R.id.view_incall_transfer)		View mViewTransfer;
	@Bind(R.id.view_incall_conference)		View mViewConference;
	@Bind(R.id.view_incall_add_call)		View mViewAddCall;
	@Bind(R.id.view_incall_video_progress)	View mProgressBarVideo;

	@Bind(R.id.menu)
	ViewGroup mLayoutControls;
	@Bind(R.id.layout_incall_calls)
	ViewGroup mLayoutCallsList;
	@Bind(R.id.layout_incall_container)
	ViewGroup mLayoutTopContainer;

	/**
	 * Found with findViewById rather than bound, so it may be null; several callers wrap its use
	 * in a NullPointerException catch.
	 */
	private View bluetoothButton;
	/**
	 * Set from outside through setStatusFragment and null until then, which refreshCallList and
	 * refreshCallFragment check.
	 */
	StatusInCallFragment statusFragment;
	/**
	 * Assigned only when showFragment creates a new video fragment.
	 */
	private VideoCallFragment videoFragment;
	private int cameraCount;
	/**
	 * Whether the conference calls were last paused by toggleConferencePause; it picks the
	 * conference header's pause or play icon.
	 */
	private boolean allPaused = false;

	private LayoutInflater inflater;
	private AcceptCallUpdateDialog acceptUpdateDialog;
	private Animation slideInBottomToTop, slideInTopToBottom, slideOutBottomToTop, slideOutTopToBottom;
	private CallEncryptionView callUi;
	private ProximityWakeLock proximityWakeLock;

	/**
	 * Receives the current video state from the video button; applyVideoState then turns video off
	 * when it is on and requests it when it is off. With no current call, nothing happens.
	 */
	private void updateVideoState(boolean videoEnabled) {
		LinphoneCall call = core.getCurrentCall();
		if (call != null) {
			runOnUiThread(() -> applyVideoState(videoEnabled, call));
		}
	}

	/**
	 * Posts handleVideoRequest for the current call, so the layout follows whether the call now
	 * carries video.
	 */
	private void applyVideoRequest(boolean videoEnabled) {
		LinphoneCall currentCall = core.getCurrentCall();
		if (currentCall != null) {
			runOnUiThread(() -> handleVideoRequest(currentCall, videoEnabled));
		}
	}

	/**
	 * Keeps the core's mute state, the micMuted field and the button icon in step.
	 */
	private void setMicMuted(boolean muted) {
		micMuted = muted;
		core.muteMic(muted);
		mViewMicro.setBackgroundResource(muted ? R.drawable.selector_call_microphone_off : R.drawable.selector_call_microphone_on);
	}

	/**
	 * Only the on branch tells the core to enable the speaker; the off branch reroutes audio to
	 * the earpiece and leaves the core flag alone. Callers keep speakerOn in step. Either way the
	 * Bluetooth icon is drawn off.
	 */
	private void setSpeakerOn(boolean on) {
		if (on) {
			CoreManager.getInstance().routeAudioToSpeaker();
			mViewSpeaker.setBackgroundResource(R.drawable.selector_call_speaker_on);
			core.enableSpeaker(on);
		} else {
			Log.d("Toggle mViewSpeaker off, routing back to earpiece");
			CoreManager.getInstance().routeAudioToReceiver();
			mViewSpeaker.setBackgroundResource(R.drawable.selector_call_speaker_off);
		}
		bluetoothButton.setBackgroundResource(R.drawable.selector_call_bluetooth_off);
	}

	/**
	 * With a call still present, the result carries the Transfer flag and the application records
	 * the pending transfer, so whoever started this screen can read it. With no current call it
	 * only finishes.
	 */
	private void finishCall(boolean asTransfer) {
		if (CoreManager.getLc().getCurrentCall() != null) {
			Intent intent = new Intent();
			intent.putExtra("Transfer", asTransfer);
			setResult(RESULT_FIRST_USER, intent);
			SecureVoice.getInstance().setTransferPending(asTransfer);
		}
		finish();
	}

	/**
	 * Answers the remote's update proposal, whether from the dialog, the 30 s timeout or the
	 * video-disabled path. The timeout is cancelled and the dialog dismissed first, so no second
	 * answer follows. Accepting enables video in both the call params and the core; declining
	 * sends the current params unchanged. With no current call nothing is sent.
	 */
	final void acceptCallUpdate(boolean accept) {
		// cancel the pending automatic decline
		handler.removeCallbacks(autoDeclineTask);
		if (acceptUpdateDialog != null && acceptUpdateDialog.isAdded()) {
			acceptUpdateDialog.dismissAllowingStateLoss();
		}

		LinphoneCall call = core.getCurrentCall();
		if (call == null) {
			return;
		}
		LinphoneCallParams params = call.getCurrentParamsCopy();
		if (accept) {
			params.setVideoEnabled(true);
			core.enableVideo(true, true);
		}
		try {
			core.acceptCallUpdate(call, params);
		} catch (LinphoneCoreException e) {
			Log.e(e);
		}
	}

	/**
	 * VideoEnabled is true only when the remote params offer video and auto-accept of video is on;
	 * for example, remote video with auto-accept off gives false. REORDER_TO_FRONT brings an
	 * existing instance of this screen forward instead of stacking another.
	 */
	public static Intent createIntent(Context context, LinphoneCall call) {
		LinphoneCallParams params = call.getRemoteParams();
		boolean videoRequested = params != null && params.getVideoEnabled() && AccountManager2.getInstance().isAutoAcceptVideoEnabled();
		boolean isVideoAvailable = VideoAvailabilityCache.getInstance().isVideoAvailable(call);

		Intent intent = new Intent(context, InCallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("VideoEnabled", videoRequested);
		intent.putExtra("extra_video_available", isVideoAvailable);
		intent.putExtra("isIncoming", call.getDirection() == CallDirection.Incoming);

		return intent;
	}

	/**
	 * Shared by both onCreate overloads. Views are bound before initGui and before any control
	 * update. Keep-screen-on and the screen-lock policy are applied only on a fresh start, not
	 * when restoring saved state.
	 */
	private void initialize(Bundle savedInstanceState) {
		setContentView(R.layout.activity_incall);
		ButterKnife.bind(this);

		Resources r = getApplicationContext().getResources();
		// Video is offered only if the launching intent allows it and the helper allows video; a
		// missing extra counts as allowed.
		videoAvailable = getIntent().getBooleanExtra("extra_video_available", true) && ApiHelper.isVideoAllowed();
		allowTransfers = r.getBoolean(R.bool.allow_transfers);
		showCallsAboveVideo = r.getBoolean(R.bool.show_current_calls_above_video);
		speakerOn = core.isSpeakerEnabled();
		disableAnimations = r.getBoolean(R.bool.disable_animations) || !AccountManager2.getInstance().areAnimationsEnabled();
		cameraCount = AndroidCameraConfiguration.retrieveCameras().length;
		proximityWakeLock = new ProximityWakeLock(this);
		callUi = new CallEncryptionPresenter(this);

		initGui();

		// Only the first call in the core's list decides the paused-by-remote flag and whether
		// controls are enabled from the start.
		if (core.getCallsNb() > 0) {
			LinphoneCall call = core.getCalls()[0];
			pausedByRemote = call.getState() == PausedByRemote;
			if (ApiHelper.isCallOnHoldOrActive(call)) {
				refreshControlsAsync();
			}
		}

		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			if (isVideoCall(core.getCurrentCall())) {
				/* force video call to start with speaker enabled */
				speakerOn = true;
				if (cameraCount > 1) {
					mViewSwitchCamera.setVisibility(View.VISIBLE);
				}
				showFragment(VIDEO_FRAGMENT);
			} else {
				mViewSwitchCamera.setVisibility(View.INVISIBLE);
				showFragment(AUDIO_FRAGMENT);
			}

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			ApiHelper.applyScreenLock(this);
		}
	}

	/**
	 * Shows pause while the conference runs and start once allPaused is set.
	 */
	private void updatePauseIcon(ImageView pause) {
		int resource = !allPaused ? R.drawable.ic_call_pause : R.drawable.ic_call_start;
		pause.setImageResource(resource);
	}

	/**
	 * Reuses a fragment already registered under the type's tag. Otherwise AUDIO_FRAGMENT maps to
	 * no fragment at all, so showing audio only removes whatever fills the container;
	 * VIDEO_FRAGMENT creates a retained VideoCallFragment. commitAllowingStateLoss lets this run
	 * even after state has been saved.
	 */
	private void showFragment(FragmentType fragment) {
		String tag = fragment.toString();
		FragmentManager manager = getSupportFragmentManager();

		// See if we already have this fragment
		Fragment fragmentObject = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragmentObject == null) {
			switch (fragment) {
				case AUDIO_FRAGMENT:
					fragmentObject = null;
					break;

				case VIDEO_FRAGMENT:
					callUi.clear();
					fragmentObject = new VideoCallFragment();
					// Retained so the fragment instance survives configuration changes instead of
					// being rebuilt.
					fragmentObject.setRetainInstance(true);
					videoFragment = (VideoCallFragment) fragmentObject;
					break;
			}
		}

		// If we have an old fragment replace it, otherwise add it
		Fragment currentFragment = manager.findFragmentById(R.id.layout_incall_fragment_container);
		// Nothing is committed when the wanted fragment is already the one in the container.
		if (fragmentObject != currentFragment) {
			FragmentTransaction transaction = manager.beginTransaction();

			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}

			if (fragmentObject != null) {
				transaction.replace(R.id.layout_incall_fragment_container, fragmentObject, tag);
			}

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * multipleCalls picks the multi-call layout, the pause and merge icons, and a larger letter
	 * avatar.
	 */
	private void addCallRow(LinphoneCall call, int index, boolean multipleCalls) {
		int layout = multipleCalls ? R.layout.item_audio_call_multiple : R.layout.item_audio_call_single;
		// A valid SIP address is shown in its AccountInfo form; anything else is shown as the raw
		// URI.
		String remoteAddress = call.getRemoteAddress().asStringUriOnly();
		String callInfo;
		if (ApiHelper.isValidSipAddress(remoteAddress)) {
			callInfo = AccountInfo.fromSipUri(remoteAddress).toString();
		} else {
			callInfo = remoteAddress;
		}

		LinphoneAddress linphoneAddress;
		// If the address cannot be parsed, a placeholder address stands in, so the display-name
		// and avatar lookups below still get an address.
		try {
			linphoneAddress = LinphoneCoreFactory.instance().createLinphoneAddress(remoteAddress);
		} catch (LinphoneCoreException e) {
			Log.e("Incall activity cannot parse remote address: " + remoteAddress);
			linphoneAddress = LinphoneCoreFactory.instance().createLinphoneAddress("uknown", "unknown", "unknown");
		}

		String displayName = linphoneAddress.getDisplayName();
		LinearLayout callView = (LinearLayout) inflater.inflate(layout, mLayoutTopContainer, false);

		/* Update row call state and duration */
		TextView contactName = (TextView) ButterKnife.findById(callView, R.id.textview_call_contact_name);
		TextView contactAddress = (TextView) ButterKnife.findById(callView, R.id.textview_call_contact_email);
		ImageView contactAvatar = (ImageView) ButterKnife.findById(callView, R.id.imageview_call_contact_avatar);
		LetterImageView contactLetter = (LetterImageView) ButterKnife.findById(callView, R.id.imageview_call_contact_letter);
		Chronometer callTimer = (Chronometer) ButterKnife.findById(callView, R.id.chronometer_call_contact_duration);

		// With a display name, the first line shows the name and the second the address. Without
		// one, the address moves to the first line and the second line is hidden.
		if (!TextUtils.isEmpty(displayName)) {
			contactName.setText(displayName);
			contactAddress.setText(callInfo);
		} else {
			contactName.setText(callInfo);
			contactAddress.setVisibility(View.GONE);
		}

		// Multi-call rows get pause and merge controls and register with the encryption presenter;
		// the single-call row clears the presenter and shows a state text instead.
		if (multipleCalls) {
			setupActiveCallRow(call, callView);
		} else {
			callUi.clear();
			setupInactiveCallRow(call, callView);
		}

		int callDuration = call.getDuration();
		// The timer is hidden while the call is pausing, paused or still dialing out.
		callTimer.setVisibility(!isPaused(call) && !isOutgoing(call) ? View.VISIBLE : View.GONE);

		// Duration is in seconds, so the base is moved back by that many milliseconds. For
		// example, 65 s gives base = now - 65000 and the timer reads 01:05. A zero-length call
		// starts counting only once its streams run.
		if (callDuration != 0 || call.getState() == LinphoneCall.State.StreamsRunning) {
			callTimer.setBase(SystemClock.elapsedRealtime() - 1000 * callDuration);
			callTimer.start();
		}

		// Load the contact photo in the background
		final LinphoneAddress finalLinphoneAddress = linphoneAddress;
		// The photo lookup runs on the io scheduler and the result is applied on the main thread.
		// A failure falls back to showAvatar with no bitmap.
		Observable.fromCallable(() -> loadContactPhoto(callInfo)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(bitmap -> onAvatarLoaded(multipleCalls, callInfo, finalLinphoneAddress, displayName, contactAvatar, contactLetter, bitmap),
						throwable -> onAvatarError(multipleCalls, callInfo, finalLinphoneAddress, displayName, contactAvatar, contactLetter, throwable));

		// A running row is highlighted unless it belongs to a conference that the local side is
		// not in.
		boolean highlight = multipleCalls && !isPaused(call) && (!call.isInConference() || core.isInConference());
		callView.setBackgroundColor(highlight ? ContextCompat.getColor(this, R.color.primary_dark) : Color.BLACK);

		callView.setId(index + 1);
		mLayoutCallsList.addView(callView);
	}

	/**
	 * Stores the call as the view tag on the pause and merge icons; onClick reads it back to know
	 * which call to act on. Branch order matters: a paused state wins over dialing. Dialing hides
	 * both icons in favour of the animated indicator, and a conference member during a conference
	 * shows split instead of pause.
	 */
	private void setupActiveCallRow(LinphoneCall call, LinearLayout callView) {
		ImageView pauseIcon = (ImageView) ButterKnife.findById(callView, R.id.imageview_call_play_pause);
		pauseIcon.setTag(call);
		pauseIcon.setOnClickListener(this);
		pauseIcon.setVisibility(View.VISIBLE);

		ImageView conferenceIcon = (ImageView) ButterKnife.findById(callView, R.id.imageview_conference_split_merge);
		conferenceIcon.setTag(call);
		conferenceIcon.setOnClickListener(this);
		conferenceIcon.setVisibility(inConference ? View.VISIBLE : View.GONE);

		ImageView dialing = (ImageView) ButterKnife.findById(callView, R.id.imageview_call_dialing_animated);
		dialing.setVisibility(View.GONE);

		if (isPaused(call)) {
			pauseIcon.setImageResource(R.drawable.ic_call_start);
		} else if (isOutgoing(call)) {
			conferenceIcon.setVisibility(View.GONE);
			pauseIcon.setVisibility(View.GONE);
			dialing.setVisibility(View.VISIBLE);
			AnimationHelper.startAnimation(dialing, R.drawable.animation_call_in_progress);
		} else if (inConference && call.isInConference()) {
			pauseIcon.setVisibility(View.GONE);
			conferenceIcon.setImageResource(R.drawable.ic_call_split);
		} else {
			pauseIcon.setImageResource(R.drawable.ic_call_pause);
		}

		View callEncryption = ButterKnife.findById(callView, R.id.enc_status_view_2);
		callUi.register(call, callEncryption);
	}

	/**
	 * Fallback order: the loaded bitmap, then the AvatarLookup photo for the address, then a
	 * contact URI found from the parsed address. Last comes a round letter tile from the display
	 * name, or from the address text when the name is empty.
	 */
	private void showAvatar(boolean multipleCalls, Bitmap bm, String callInfo, LinphoneAddress linphoneAddress, final String displayName,
							ImageView contactAvatar, LetterImageView contactLetter) {
		if (bm != null) {
			contactAvatar.setImageBitmap(bm);
			contactAvatar.setVisibility(View.VISIBLE);
			contactLetter.setVisibility(View.GONE);
		} else {
			Uri picture = new AvatarLookup(callInfo).getPhotoUri(contactAvatar.getContext());
			if (picture == null) {
				picture = ApiHelper.getContactUri(linphoneAddress, getContentResolver());
			}

			if (picture != null) {
				contactAvatar.setImageURI(picture);
				contactAvatar.setVisibility(View.VISIBLE);
				contactLetter.setVisibility(View.GONE);
			} else {
				contactLetter.setText(!TextUtils.isEmpty(displayName) ? displayName : callInfo);
				if (!multipleCalls) {
					// The single-call layout draws the letter at 0.4 of its size.
					contactLetter.setTextSizeFactor(0.4f);
				}
				contactLetter.setOval(true);
				contactLetter.setVisibility(View.VISIBLE);
				contactAvatar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restores only the four flags written by onSaveInstanceState and redraws the controls from
	 * them; the core itself is not changed.
	 */
	private void restoreState(Bundle savedInstanceState) {
		speakerOn = savedInstanceState.getBoolean("Speaker");
		micMuted = savedInstanceState.getBoolean("Mic");
		videoCallPaused = savedInstanceState.getBoolean("VideoCallPaused");
		pausedByRemote = savedInstanceState.getBoolean("PausedByRemote");

		updateControls();
	}

	/**
	 * Ignored outside a conference. The icon is disabled for 1.5 s, so repeat taps in that time
	 * are dropped. The tagged call then moves out of or into the conference, and the icon flips to
	 * offer the opposite action.
	 */
	private void toggleConferenceMerge(ImageView conferenceIcon) {
		if (!inConference) {
			return;
		}

		disableBriefly(conferenceIcon);

		LinphoneCall call = (LinphoneCall) conferenceIcon.getTag();
		if (call.isInConference()) {
			core.removeFromConference(call);
			conferenceIcon.setImageResource(R.drawable.ic_call_merge);
		} else {
			core.addToConference(call);
			conferenceIcon.setImageResource(R.drawable.ic_call_split);
		}
	}

	/**
	 * Shows ringing for the outgoing states and paused for any pausing state; every other state
	 * hides the text.
	 */
	private void setupInactiveCallRow(LinphoneCall call, LinearLayout callView) {
		TextView state = (TextView) ButterKnife.findById(callView, R.id.textview_call_contact_action);
		AnimationHelper.clearAnimation(state);

		if (isOutgoing(call)) {
			state.setVisibility(View.VISIBLE);
			state.setText(R.string.call_action_ringing);

		} else if (isPaused(call)) {
			state.setVisibility(View.VISIBLE);
			state.setText(R.string.call_action_paused);

		} else {
			state.setVisibility(View.GONE);
		}
	}

	/**
	 * Attaches a CallDisplayState to the call the first time it is seen. Its isConference flag is true
	 * only when the remote Subject header is exactly "Conference"; with no remote params it is
	 * false.
	 */
	void handleCallState(LinphoneCall call, State callState, String message) {
		CallDisplayState callExtra = (CallDisplayState) call.getUserData();
		if (callExtra == null) {
			callExtra = new CallDisplayState();
			call.setUserData(callExtra);
		}

		LinphoneCallParams lcp = call.getRemoteParams();
		String subject = lcp != null ? lcp.getCustomHeader("Subject") : "";
		callExtra.isConference = "Conference".equals(subject);

		// With no calls left the screen closes. Otherwise the steps below run for every state
		// change, not only for the states named.
		if (core.getCallsNb() < 1) {
			finish();

		} else {
			boolean isVideoAvailable = VideoAvailabilityCache.getInstance().isVideoAvailable(call);
			// Recomputed on each change; video needs the platform helper, the launching intent and
			// the per-call cache to all allow it.
			videoAvailable = ApiHelper.isVideoAllowed() && getIntent().getBooleanExtra("extra_video_available", true) && isVideoAvailable;
			if (!AccountManager2.getInstance().isVideoEnabled()) {
				mViewVideo.setEnabled(false);
			}

			// An incoming call hands over to the incoming-call screen, and this one finishes
			// without the further redraws.
			if (callState == IncomingReceived) {
				startActivity(new Intent(this, IncomingCallActivity.class));
				finish();
			} else {
				// Any pausing state disables the video button and drops back to the audio layout
				// if the call had video.
				if (callState == Paused || callState == PausedByRemote || callState == Pausing) {
					mViewVideo.setEnabled(false);
					if (isVideoCall(call)) {
						showAudioView();
					}

					if (callState == PausedByRemote) {
						pausedByRemote = true;
					}
				}

				if (callState == Resuming) {
					if (AccountManager2.getInstance().isVideoEnabled()) {
						statusFragment.updateCallStatus(call, false);
						LinphoneCallParams params = call.getCurrentParamsCopy();
						if (params.getVideoEnabled()) {
							showVideoView();
						}
						callUi.update(call, isVideoCall(call));
					}

					updateSecurityBanner(call);
				}

				// StreamsRunning marks a settled call. The layout follows the call's video, the
				// saved speaker choice is reapplied to the core, the mic flag is read back, and
				// the controls are re-enabled.
				if (callState == StreamsRunning) {
					applyVideoRequest(isVideoCall(call));
					core.enableSpeaker(speakerOn);
					micMuted = core.isMicMuted();

					pausedByRemote = false;
					refreshControlsAsync();
					if (statusFragment != null) {
						mProgressBarVideo.setVisibility(View.GONE);
						statusFragment.updateCallStatus(call, false);
					}

					callUi.update(call, isVideoCall(call));
					updateSecurityBanner(call);
				}

				// Runs after the state-specific branches, so the redraw sees the flags they just
				// set.
				updateControls();
				refreshCallList();
				callUi.update(call, isVideoCall(call));

				if (callState == CallUpdatedByRemote) {
					// If the correspondent proposes video while audio call
					if (!AccountManager2.getInstance().isVideoEnabled()) {
						acceptCallUpdate(false);
						return;
					}

					boolean remoteVideo = call.getRemoteParams().getVideoEnabled();
					boolean localVideo = call.getCurrentParamsCopy().getVideoEnabled();
					boolean autoAcceptCameraPolicy = AccountManager2.getInstance().isAutoAcceptVideoEnabled();

					// The dialog appears only when the remote adds video, local video is off,
					// auto-accept is off and no conference runs. The decline is queued for 30 s
					// and acceptCallUpdate cancels it. In every other case no answer is sent here.
					if (remoteVideo && !localVideo && !autoAcceptCameraPolicy && !core.isInConference()) {
						showAcceptUpdateDialog();
						handler.postDelayed(autoDeclineTask, 30 * 1000);
					}
				}

				// Transfer and add-call appear once the call is past its outgoing states; during a
				// conference add-call is shown regardless.
				int transferVisibility = call != null && !isOutgoing(call) ? View.VISIBLE : View.INVISIBLE;
				mViewTransfer.setVisibility(transferVisibility);
				mViewAddCall.setVisibility(transferVisibility);

				if (inConference) {
					mViewAddCall.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private boolean isTablet() {
		return getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * Wires every control to onClick and starts most of them disabled with the mic muted. They
	 * stay that way until enableControls or setCallControlsEnabled runs once the call streams or
	 * proves encrypted. On tablets the speaker stays disabled. The method ends by telling
	 * CoreManager the in-call screen started, matched by onInCallFinished in onDestroy.
	 */
	private void initGui() {
		inflater = LayoutInflater.from(this);

		if (!showCallsAboveVideo) {
			log("GONE -> initGUI");
			mLayoutCallsList.setVisibility(View.GONE);
		}

		mViewVideo.setOnClickListener(this);
		mViewVideo.setEnabled(false);

		mViewMicro.setOnClickListener(this);
		// The mic starts muted; setCallControlsEnabled unmutes it only after updateSecurityBanner
		// finds the call encrypted.
		setMicMuted(true);
		mViewMicro.setEnabled(false);

		mViewSpeaker.setOnClickListener(this);
		mViewSpeaker.setEnabled(!isTablet());

		mViewPause.setOnClickListener(this);
		mViewPause.setEnabled(false);

		mViewHangUp.setOnClickListener(this);
		mViewConference.setOnClickListener(this);
		mViewTransfer.setOnClickListener(this);
		mViewTransfer.setVisibility(View.INVISIBLE);
		mViewAddCall.setOnClickListener(this);
		mViewAddCall.setVisibility(View.INVISIBLE);
		mProgressBarVideo.setVisibility(View.GONE);

		try {
			bluetoothButton = findViewById(R.id.view_incall_route_bluetooth);
			bluetoothButton.setOnClickListener(this);
		} catch (NullPointerException exception) {
			Log.e(exception, "Bluetooth: Audio routes menu disabled on tablets for now (1)");
		}

		mViewSwitchCamera.setOnClickListener(this);
		updateCameraButton();

		// Loaded only when enabled; every path that uses them checks disableAnimations first,
		// since the fields stay null otherwise.
		if (!disableAnimations) {
			slideInBottomToTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom_to_top);
			slideInTopToBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_top_to_bottom);
			slideOutBottomToTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom_to_top);
			slideOutTopToBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_top_to_bottom);
		}

		if (BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
			try {
				bluetoothButton.setVisibility(View.VISIBLE);
			} catch (NullPointerException exception) {
				Log.e(exception, "Bluetooth: Audio routes menu disabled on tablets for now (2)");
			}
		} else {
			try {
				bluetoothButton.setVisibility(View.GONE);
			} catch (NullPointerException exception) {
				Log.e(exception, "Bluetooth: Audio routes menu disabled on tablets for now (3)");
			}
		}

		CoreManager.getInstance().onInCallStarted();
	}

	/**
	 * Redraws icons from the fields and the core. It disables controls the state forbids but
	 * enables only the speaker, following the Bluetooth route.
	 */
	private void updateControls() {
		int visibility = videoAvailable ? View.VISIBLE : View.GONE;
		findViewById(R.id.separator_incall_video_control).setVisibility(visibility);
		findViewById(R.id.container_incall_video_control).setVisibility(visibility);

		if (videoAvailable) {
			mViewVideo.setBackgroundResource(isVideoEnabled() ? R.drawable.selector_call_video_on : R.drawable.selector_call_video_off);
		}

		try {
			if (BluetoothManager.getInstance().isUsingBluetoothAudioRoute()) {
				bluetoothButton.setBackgroundResource(R.drawable.selector_call_bluetooth_on);
				mViewSpeaker.setEnabled(false);
			} else {
				bluetoothButton.setBackgroundResource(R.drawable.selector_call_bluetooth_off);
				mViewSpeaker.setEnabled(true);
			}

			mViewSpeaker.setBackgroundResource(speakerOn ? R.drawable.selector_call_speaker_on : R.drawable.selector_call_speaker_off);
		} catch (NullPointerException exception) {
			Log.e(exception, "Bluetooth: Audio routes menu disabled on tablets for now (4)");
		}

		mViewMicro.setBackgroundResource(micMuted ? R.drawable.selector_call_microphone_off : R.drawable.selector_call_microphone_on);

		// With more than one call the conference button replaces pause. With one call, pause shows
		// play when exactly one call is in the Paused state.
		if (core.getCallsNb() > 1) {
			mViewConference.setVisibility(View.VISIBLE);
			mViewPause.setVisibility(View.GONE);
		} else {
			mViewConference.setVisibility(View.GONE);
			mViewPause.setVisibility(View.VISIBLE);

			List<LinphoneCall> pausedCalls = ApiHelper.getCallsInStates(core, Arrays.asList(new State[] { State.Paused }));
			mViewPause.setBackgroundResource(pausedCalls.size() == 1 ? R.drawable.selector_call_play : R.drawable.selector_call_pause);
		}

		boolean conferenceOnly = core.getCalls().length == 1 && core.getCurrentCall() != null && core.getCurrentCall().getUserData() != null
				&& ((CallDisplayState) core.getCurrentCall().getUserData()).isConference;
		// A conferenceOnly call is a single call marked by handleCallState from its Subject
		// header; it keeps video disabled, as do local and remote pauses.
		if (pausedByRemote) {
			mViewPause.setEnabled(false);
		}

		if (videoCallPaused || pausedByRemote || conferenceOnly) {
			mViewVideo.setEnabled(false);
		}
	}

	/**
	 * enableControls touches views, so it is posted to the UI thread.
	 */
	private void refreshControlsAsync() {
		runOnUiThread(this::enableControls);
	}

	/**
	 * Errors from the Bluetooth manager are swallowed, leaving the button as it was.
	 */
	private void toggleBluetoothRoute() {
		try {
			if (BluetoothManager.getInstance().isUsingBluetoothAudioRoute()) {
				showBluetoothOff();
			} else {
				// The route switch completes asynchronously; re-check its state shortly
				BluetoothManager.getInstance().routeAudioToBluetooth();
				bluetoothPending = true;
				scheduleBluetoothCheck();
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * The check runs 1.5 s later. With bluetoothPending set it runs twice, so a new route gets
	 * about 3 s to come up before the off state is shown.
	 */
	private void scheduleBluetoothCheck() {
		handler.postDelayed(this::onBluetoothStateChanged, 1500);
	}

	private void showBluetoothOn() {
		bluetoothButton.setBackgroundResource(R.drawable.selector_call_bluetooth_on);
		mViewSpeaker.setEnabled(false);
	}

	private void showBluetoothOff() {
		bluetoothButton.setBackgroundResource(R.drawable.selector_call_bluetooth_off);
		mViewSpeaker.setEnabled(true);
		setSpeakerOn(speakerOn);
	}

	/**
	 * Even device indexes count as the front camera; the button then shows the rear-camera icon,
	 * the camera a tap switches to.
	 */
	private void updateCameraButton() {
		boolean isCameraFront = core.getVideoDevice() % 2 == 0;
		mViewSwitchCamera.setBackgroundResource(isCameraFront ? R.drawable.selector_call_camera_rear : R.drawable.selector_call_camera_front);
	}

	/**
	 * Takes the proximity lock only when the account enables it, and brings every control back
	 * while cancelling the auto-hide.
	 */
	private void showAudioView() {
		log("showAudioView");
		mViewVideo.setBackgroundResource(R.drawable.selector_call_video_on);
		if (AccountManager2.getInstance().isProximitySensorEnabled()) {
			proximityWakeLock.acquireWakeLock();
		}

		showFragment(AUDIO_FRAGMENT);
		showCallControlsNow();
	}

	/**
	 * Without a Bluetooth headset the audio goes to the speaker and speakerOn is set. The
	 * proximity lock is released and the controls hidden, then displayVideoControlsIfHidden brings
	 * them back and starts the 3 s hide timer.
	 */
	private void showVideoView() {
		log("showVideoView");
		if (!BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
			Log.w("Bluetooth not available, using mViewSpeaker");
			CoreManager.getInstance().routeAudioToSpeaker();
			speakerOn = true;
			mViewSpeaker.setBackgroundResource(R.drawable.selector_call_speaker_on);
		}

		mViewVideo.setBackgroundResource(R.drawable.selector_call_video_off);
		mViewVideo.setEnabled(true);
		mProgressBarVideo.setVisibility(View.INVISIBLE);
		proximityWakeLock.releaseWakeLock();

		mLayoutControls.setVisibility(View.GONE);
		mViewSwitchCamera.setVisibility(View.INVISIBLE);

		showFragment(VIDEO_FRAGMENT);
		displayVideoControlsIfHidden();
	}

	private void toggleSpeaker() {
		speakerOn = !speakerOn;
		setSpeakerOn(speakerOn);
	}

	private void togglePause() {
		LinphoneCall call = core.getCurrentCall();
		togglePauseCall(call);
	}

	/**
	 * Ends the current call and forgets its video availability. With no current call, it ends the
	 * conference if one runs, or else ends every call and clears the whole availability cache.
	 */
	private void hangUp() {
		LinphoneCall call = core.getCurrentCall();
		if (call != null) {
			VideoAvailabilityCache.getInstance().forget(call);
			core.terminateCall(call);
		} else if (core.isInConference()) {
			core.terminateConference();
		} else {
			VideoAvailabilityCache.getInstance().clear();
			core.terminateAllCalls();
		}
	}

	/**
	 * Called by displayVideoControlsIfHidden when animations are off; the status fragment hides
	 * its call info while the controls show.
	 */
	final void showControls() {
		mLayoutControls.setVisibility(View.VISIBLE);
		statusFragment.setCallInfoShown(false);
		mLayoutCallsList.setVisibility(showCallsAboveVideo ? View.VISIBLE : View.GONE);
		if (cameraCount > 1) {
			mViewSwitchCamera.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs from hideVideoControlsTask. Without animations the views are hidden at once. Otherwise
	 * only the slide-out is started with an InCallAnimationListener, and visibility is not changed
	 * here.
	 */
	final void hideControls() {
		log("hideControls");
		if (disableAnimations) {
			log("GONE -> hideControls");
			mViewTransfer.setVisibility(View.INVISIBLE);
			mLayoutControls.setVisibility(View.GONE);
			mLayoutCallsList.setVisibility(View.GONE);
			mViewSwitchCamera.setVisibility(View.INVISIBLE);

		} else {
			Animation outAnimation = slideOutTopToBottom;
			InCallAnimationListener listener = new InCallAnimationListener(this);

			outAnimation.setAnimationListener(listener);
			mLayoutControls.startAnimation(outAnimation);

			if (cameraCount > 1) {
				mViewSwitchCamera.startAnimation(slideOutBottomToTop);
			}
		}
	}

	/**
	 * Audio-mode layout: controls and call list visible, switch-camera hidden, and transfer shown
	 * only when the resource allows transfers.
	 */
	final void showAllControls() {
		mLayoutControls.setVisibility(View.VISIBLE);
		mLayoutCallsList.setVisibility(View.VISIBLE);
		mViewSwitchCamera.setVisibility(View.INVISIBLE);

		if (allowTransfers) {
			mViewTransfer.setVisibility(View.VISIBLE);
		}

		mViewAddCall.setVisibility(View.VISIBLE);
	}

	private void transferCall() {
		finishCall(true);
	}

	/**
	 * Reuses a dialog already registered under the tag, for example after recreation, and rebinds
	 * its callback to this instance.
	 */
	private void showAcceptUpdateDialog() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag("Accept Call Update Dialog");

		if (fragment != null) {
			acceptUpdateDialog = (AcceptCallUpdateDialog) fragment;
		} else {
			acceptUpdateDialog = new AcceptCallUpdateDialog();
		}

		acceptUpdateDialog.setResultCallback(this::acceptCallUpdate);
		acceptUpdateDialog.show(fm, "Accept Call Update Dialog");
	}

	/**
	 * The header's status icon pauses or resumes every conference call through onClick's
	 * conferenceStatus case.
	 */
	private void addConferenceHeader() {
		View conference = inflater.inflate(R.layout.item_conference_header, mLayoutTopContainer, false);
		ImageView pause = (ImageView) conference.findViewById(R.id.conferenceStatus);
		pause.setOnClickListener(this);
		updatePauseIcon(pause);

		mLayoutCallsList.addView(conference);
	}

	/**
	 * Reads the call's current params; a null call counts as audio.
	 */
	private boolean isVideoCall(LinphoneCall call) {
		return call != null ? call.getCurrentParamsCopy().getVideoEnabled() : false;
	}

	private boolean isPaused(LinphoneCall call) {
		return call.getState() == Paused || call.getState() == PausedByRemote || call.getState() == Pausing;
	}

	private boolean isOutgoing(LinphoneCall call) {
		return call.getState() == OutgoingInit || call.getState() == OutgoingProgress || call.getState() == OutgoingRinging;
	}

	final boolean isVideoEnabled() {
		return isVideoCall(core.getCurrentCall());
	}

	/**
	 * Walks the tree depth-first, detaching background callbacks and image click listeners before
	 * removing children. AdapterView is skipped because it does not support removeAllViews.
	 */
	private void recycleViews(View v) {
		if (v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}

		if (v instanceof ImageView) {
			v.setOnClickListener(null);
		}

		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				recycleViews(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}
	}

	final void log(String message) {
	}

	/**
	 * Blocks repeat taps for 1.5 s; afterwards the view is re-enabled even if something else
	 * disabled it meanwhile.
	 */
	static void disableBriefly(View view) {
		view.setEnabled(false);
		view.postDelayed(() -> view.setEnabled(true), 1500);
	}

	/**
	 * Driven by updateSecurityBanner. An unencrypted call mutes the mic and disables mic and
	 * video. An encrypted one unmutes the mic and enables it, and enables video only when
	 * available.
	 */
	void setCallControlsEnabled(boolean enable) {
		setMicMuted(!enable);
		mViewMicro.setEnabled(enable);

		mViewVideo.setEnabled(videoAvailable && enable);
	}

	public void setStatusFragment(StatusInCallFragment statusView) {
		this.statusFragment = statusView;
	}

	/**
	 * Core callbacks may arrive off the main thread, so state handling is posted to the UI thread.
	 */
	@Override
	public void onCallStateChanged(LinphoneCall call, State state, String message) {
		runOnUiThread(() -> notifyCallState(call, state, message));
	}

	/**
	 * updateSecurityBanner posts its own UI work, so it is called here directly.
	 */
	@Override
	public void onCallEncryptionChanged(LinphoneCall call, boolean mediaEncryptionValid, String authenticationToken) {
		runOnUiThread(() -> refreshCallFragment(call));
		updateSecurityBanner(call);
	}

	void onAvatarLoaded(boolean multipleCalls, String callInfo, LinphoneAddress linphoneAddress, String displayName, ImageView contactAvatar,
						LetterImageView contactLetter, Bitmap bm) {
		showAvatar(multipleCalls, bm, callInfo, linphoneAddress, displayName, contactAvatar, contactLetter);
	}

	void onAvatarError(boolean multipleCalls, String callInfo, LinphoneAddress linphoneAddress, String displayName, ImageView contactAvatar,
					   LetterImageView contactLetter, Throwable throwable) {
		log(throwable.getMessage());
		showAvatar(multipleCalls, null, callInfo, linphoneAddress, displayName, contactAvatar, contactLetter);
	}

	/**
	 * enabled means video is on now, so the call is updated with video off. Otherwise the spinner
	 * shows and a video add is requested. If the remote asked for low bandwidth, a toast is shown
	 * instead, and the button stays disabled with the spinner visible.
	 */
	void applyVideoState(boolean enabled, LinphoneCall call) {
		if (enabled) {
			mViewVideo.setEnabled(true);
			LinphoneCallParams params = call.getCurrentParamsCopy();
			params.setVideoEnabled(false);
			core.updateCall(call, params);
		} else {
			mViewVideo.setEnabled(false);
			mProgressBarVideo.setVisibility(View.VISIBLE);
			if (!call.getRemoteParams().isLowBandwidthEnabled()) {
				CoreManager.getInstance().addVideo();
			} else {
				SecureVoice.getInstance().showToastResId(R.string.error_low_bandwidth);
			}
		}
	}

	Bitmap loadContactPhoto(String calleeSipAddress) throws Exception {
		return ContactLookup.loadContactPhoto(calleeSipAddress, getContentResolver());
	}

	/**
	 * Ignored once the call has ended or been released. With video, the video view is shown only
	 * if it is not already visible. Low bandwidth gives only a toast.
	 */
	void handleVideoRequest(LinphoneCall call, boolean videoEnabled) {
		if (call.getState() == CallEnd || call.getState() == CallReleased) {
			return;
		}

		if (!videoEnabled) {
			showAudioView();
		} else {
			if (!call.getRemoteParams().isLowBandwidthEnabled()) {
				CoreManager.getInstance().addVideo();
				if (videoFragment == null || !videoFragment.isVisible()) {
					showVideoView();
				}
			} else {
				SecureVoice.getInstance().showToastResId(R.string.error_low_bandwidth);
			}
		}
	}

	void notifyCallState(LinphoneCall call, State state, String message) {
		handleCallState(call, state, message);
	}

	void declineCallUpdate() {
		acceptCallUpdate(false);
	}

	/**
	 * Switch paused state of all conference calls
	 */
	public void toggleConferencePause() {
		// The flag flips before the loop, so every conference call gets the same action; calls
		// outside the conference are left alone.
		allPaused = !allPaused;
		LinphoneCall[] calls = core.getCalls();
		for (LinphoneCall c : calls) {
			if (c.isInConference()) {
				if (allPaused) {
					core.pauseCall(c);
				} else {
					core.resumeCall(c);
				}
			}
		}
	}

	/**
	 * Does nothing before binding. Controls are shown only if hidden, but the hide countdown
	 * always restarts, so each tap in video mode keeps them up another 3 s.
	 */
	public void displayVideoControlsIfHidden() {
		if (mLayoutControls != null) {
			if (mLayoutControls.getVisibility() != View.VISIBLE) {
				if (disableAnimations) {
					log("GONE -> displayVideoCallControlsIfHidden");
					showControls();

				} else {
					Animation inAnimation = slideInBottomToTop;
					inAnimation.setAnimationListener(new ShowControlsListener(this));
					mLayoutControls.startAnimation(inAnimation);

					if (cameraCount > 1) {
						mViewSwitchCamera.startAnimation(slideInTopToBottom);
					}
				}
			}

			scheduleHideControls();
		}
	}

	/**
	 * Resets hide controls countdown.
	 */
	public void scheduleHideControls() {
		// Only video calls auto-hide; for audio the countdown is just cancelled.
		handler.removeCallbacks(hideVideoControlsTask);

		if (isVideoEnabled()) {
			handler.postDelayed(hideVideoControlsTask, 3000);
		}
	}

	/**
	 * showAllControls is posted rather than called, so it runs after the current message finishes.
	 */
	public void showCallControlsNow() {
		log("setCallControlsVisibleAndRemoveCallbacks");
		// Remove any previous requests
		handler.removeCallbacks(hideVideoControlsTask);

		handler.post(this::showAllControls);
	}

	public void exitWithoutTransfer() {
		finishCall(false);
	}

	/**
	 * Rebuilds the call list from the core's calls. Leaves the screen if there are no calls.
	 */
	public void refreshCallList() {
		// Does nothing before binding. Rows are rebuilt from scratch on each call, so any per-row
		// state lives on the call or in the presenter.
		if (mLayoutCallsList != null) {
			mLayoutCallsList.removeAllViews();
			if (core.getCallsNb() < 1) {
				exitWithoutTransfer();
			} else {
				// inConference is true only with a conference size above one; it adds the header
				// first and disables transfer.
				inConference = core.getConferenceSize() > 1;

				if (inConference) {
					addConferenceHeader();
					mViewTransfer.setEnabled(false);
				} else {
					mViewTransfer.setEnabled(true);
				}

				LinphoneCall[] calls = core.getCalls();
				boolean multipleCalls = calls.length > 1;

				// The status fragment shows its own call info only when a single call exists.
				if (statusFragment != null) {
					statusFragment.setCallInfoShown(!multipleCalls);
				}

				for (int i = 0; i < calls.length; i++) {
					addCallRow(calls[i], i, multipleCalls);
				}

				// Without a current call the audio view is shown and video is disabled.
				if (core.getCurrentCall() == null) {
					showAudioView();
					mViewVideo.setEnabled(false);
				}

				findViewById(R.id.layout_incall_container).invalidate();
			}
		}
	}

	/**
	 * When the route is not up, the pending flag buys one more 1.5 s wait. After that,
	 * showBluetoothOff reapplies the speaker choice.
	 */
	void onBluetoothStateChanged() {
		if (BluetoothManager.getInstance().isUsingBluetoothAudioRoute()) {
			showBluetoothOn();
		} else if (bluetoothPending) {
			bluetoothPending = false;
			scheduleBluetoothCheck();
		} else {
			showBluetoothOff();
		}
	}

	/**
	 * Enables the main controls, then updateControls disables those the state forbids, such as
	 * pause when paused by the remote.
	 */
	void enableControls() {
		Resources r = getResources();
		mViewTransfer.setEnabled(r.getBoolean(R.bool.allow_transfers));
		mViewVideo.setEnabled(true);
		mViewMicro.setEnabled(true);

		if (!isTablet()) {
			mViewSpeaker.setEnabled(true);
		}

		mViewPause.setEnabled(true);
		updateControls();
	}

	/**
	 * Toggle pause/resume on the given call
	 *
	 * @param call call to toggle
	 */
	public void togglePauseCall(LinphoneCall call) {
		// An active call is paused; if it is in a conference it is only taken out, ending the
		// conference when at most one member remains. Otherwise the call is resumed. With exactly
		// one paused call, that call resumes only if it is the given one or none was given; for
		// example, null with one paused call resumes it. With no paused calls or several, the
		// given call resumes. A call paused during video returns to the video view.
		if (call != null && ApiHelper.isCallActive(call)) {
			if (call.isInConference()) {
				core.removeFromConference(call);
				if (core.getConferenceSize() <= 1) {
					core.leaveConference();
				}
			} else {
				core.pauseCall(call);
				if (isVideoEnabled()) {
					videoCallPaused = true;
					showAudioView();
				}

				mViewPause.setBackgroundResource(R.drawable.selector_call_play);
			}
		} else {
			List<LinphoneCall> pausedCalls = ApiHelper.getCallsInStates(core, Arrays.asList(new State[] { State.Paused }));
			if (pausedCalls.size() == 1) {
				LinphoneCall pausedCall = pausedCalls.get(0);
				if (call != null && pausedCall.equals(call) || call == null) {
					core.resumeCall(pausedCall);
					if (videoCallPaused) {
						videoCallPaused = false;
						showVideoView();
					}

					mViewPause.setBackgroundResource(R.drawable.selector_call_pause);
				}
			} else if (call != null) {
				core.resumeCall(call);

				if (videoCallPaused) {
					videoCallPaused = false;
					showVideoView();
				}

				mViewPause.setBackgroundResource(R.drawable.selector_call_pause);
			}
		}
	}

	/**
	 * Any level other than NOT_SECURE counts as encrypted and enables mic and video.
	 */
	public void updateSecurityBanner(final LinphoneCall call) {
		final boolean encrypted = EncryptionRendererImpl.securityLevelOf(call) != SecurityLevel.NOT_SECURE;
		runOnUiThread(() -> setCallControlsEnabled(encrypted));
	}

	void refreshCallFragment(LinphoneCall call) {
		if (statusFragment != null) {
			statusFragment.updateCallStatus(call, false);
		}

		callUi.update(call, isVideoCall(call));
	}

	@Override
	public void onClick(View v) {
		// Any tap during video first reshows the controls and restarts the hide timer.
		boolean isVideoEnabled = isVideoEnabled();
		if (isVideoEnabled) {
			displayVideoControlsIfHidden();
		}

		switch (v.getId()) {
			case R.id.view_incall_switch_camera:
				if (videoFragment != null) {
					videoFragment.switchCamera();
					updateCameraButton();
				}
				break;

			case R.id.view_incall_route_bluetooth:
				toggleBluetoothRoute();
				disableBriefly(v);
				break;

			case R.id.view_incall_speaker:
				toggleSpeaker();
				break;

			case R.id.view_incall_micro:
				setMicMuted(!micMuted);
				break;

			case R.id.view_incall_video:
				// Passes the current state; applyVideoState treats true as a request to turn video
				// off.
				updateVideoState(isVideoEnabled);
				break;

			case R.id.view_incall_pause:
				disableBriefly(v);
				togglePause();
				break;

			case R.id.view_incall_conference:
				disableBriefly(v);
				core.addAllToConference();
				break;

			case R.id.view_incall_transfer:
				transferCall();
				break;

			case R.id.view_incall_hang_up:
				hangUp();
				break;

			case R.id.view_incall_add_call:
				exitWithoutTransfer();
				break;

			case R.id.imageview_conference_split_merge:
				toggleConferenceMerge((ImageView) v);
				break;

			// Row icons carry their call in the tag set by setupActiveCallRow.
			case R.id.imageview_call_play_pause:
				disableBriefly(v);
				LinphoneCall call = (LinphoneCall) v.getTag();
				togglePauseCall(call);
				break;

			case R.id.conferenceStatus:
				disableBriefly(v);
				toggleConferencePause();
				updatePauseIcon((ImageView) v);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
		initialize(savedInstanceState);
	}

	/**
	 * Tells CoreManager the screen is gone, then strips the view tree before the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		CoreManager.getInstance().onInCallFinished();
		recycleViews(findViewById(R.id.layout_incall_container));
		super.onDestroy();
		System.gc();
	}

	/**
	 * Volume keys go to the soft volume first, then the home-key helper may take the event;
	 * anything unhandled goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = ApiHelper.adjustSoftVolume(keyCode);
		handled = handled || ApiHelper.handleHomeKey(this, keyCode, event);

		return handled ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Reapplies video availability and the screen-lock policy when an existing instance is brought
	 * forward.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		videoAvailable = getIntent().getBooleanExtra("extra_video_available", true) && ApiHelper.isVideoAllowed();
		ApiHelper.applyScreenLock(this);
	}

	/**
	 * Stops the auto-hide and proximity lock and unregisters from core events. onResume registers
	 * again and rebuilds the call list, which picks up any changes made meanwhile.
	 */
	@Override
	protected void onPause() {
		handler.removeCallbacks(hideVideoControlsTask);
		proximityWakeLock.releaseWakeLock();
		CoreManager.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreState(savedInstanceState);
	}

	/**
	 * Video calls show the controls with auto-hide; audio calls take the proximity lock if enabled
	 * and show all controls.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (isVideoCall(core.getCurrentCall())) {
			displayVideoControlsIfHidden();
		} else {
			if (AccountManager2.getInstance().isProximitySensorEnabled()) {
				proximityWakeLock.acquireWakeLock();
			}

			showCallControlsNow();
		}

		CoreManager.addListener(this);
		refreshCallList();
	}

	/**
	 * Speaker and mic are read from the core rather than the fields, so the saved values match the
	 * actual audio state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("Speaker", core.isSpeakerEnabled());
		outState.putBoolean("Mic", core.isMicMuted());
		outState.putBoolean("VideoCallPaused", videoCallPaused);
		outState.putBoolean("PausedByRemote", pausedByRemote);

		super.onSaveInstanceState(outState);
	}
}
