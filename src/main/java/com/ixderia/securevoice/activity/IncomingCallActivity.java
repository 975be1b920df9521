/*
 * Shows the first call the Linphone core has ringing, and answers or declines it when the slider
 * reports an action. onResume looks up the ringing call and fills in the caller's name and
 * address, and closes the screen if no call is ringing. While the activity is in the foreground it
 * listens for call state changes and closes itself when that call ends. Answering opens
 * InCallActivity for the same call before this screen finishes.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.ApiHelper;
import com.ixderia.securevoice.CallStateListener;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.widget.IncomingCallView;
import com.ixderia.securevoice.widget.SlideActionListener;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.mediastream.Log;

/**
 * Shows the ringing call; sliding answers it (then InCallActivity takes over) or declines it.
 */
public class IncomingCallActivity extends Activity implements SlideActionListener, CallStateListener {
    /**
     * Set in onResume and used by the slide callbacks and the state listener; null until the first
     * onResume.
     */
    private LinphoneCall call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);
        ((IncomingCallView) findViewById(R.id.view_incoming_call_slider)).setSlideActionListener(this);
        ApiHelper.applyScreenLock(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so call state changes reach this screen only
        // between those two calls.
        CoreManager.addListener(this);
        // Cleared first so a call kept from an earlier resume is never reused; the first call in
        // IncomingReceived state wins.
        call = null;
        for (LinphoneCall c : CoreManager.getLc().getCalls()) {
            if (c.getState() == LinphoneCall.State.IncomingReceived) {
                call = c;
                break;
            }
        }
        if (call == null) {
            finish();
            return;
        }
        LinphoneAddress address = call.getRemoteAddress();
        // With no display name the user part is shown instead; for alice@host with an empty name,
        // "alice" is shown.
        String name = address.getDisplayName();
        ((TextView) findViewById(R.id.textview_incoming_call_name)).setText(TextUtils.isEmpty(name) ? address.getUserName() : name);
        ((TextView) findViewById(R.id.textview_incoming_call_address)).setText(address.getUserName() + "@" + address.getDomain());
    }

    @Override
    protected void onPause() {
        CoreManager.removeListener(this);
        super.onPause();
    }

    @Override
    public void onCallStateChanged(LinphoneCall changed, LinphoneCall.State state, String message) {
        // Compares by identity against the shown call; finish goes through runOnUiThread so it
        // runs on the UI thread whichever thread reports the change.
        if (changed == call && (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.CallReleased)) {
            runOnUiThread(this::finish);
        }
    }

    /**
     * Video is answered only when the caller offers it, auto-accept is on and video is allowed.
     */
    @Override
    public void onAccept() {
        LinphoneCore core = CoreManager.getLc();
        LinphoneCallParams params = core.createDefaultCallParameters();
        LinphoneCallParams remote = call.getRemoteParams();
        params.setVideoEnabled(remote != null && remote.getVideoEnabled()
                && AccountManager2.getInstance().isAutoAcceptVideoEnabled() && ApiHelper.isVideoAllowed());
        try {
            core.acceptCallWithParams(call, params);
            startActivity(InCallActivity.createIntent(this, call));
        } catch (LinphoneCoreException e) {
            Log.e(e, "Cannot answer the call");
        }
        // Reached on success and on failure, so a call that could not be answered leaves no
        // ringing screen behind.
        finish();
    }

    @Override
    public void onDecline() {
        CoreManager.getLc().terminateCall(call);
        finish();
    }
}
