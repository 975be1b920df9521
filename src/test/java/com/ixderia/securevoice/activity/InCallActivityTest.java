/*
 * Drives the in-call screen against the test build of the call engine, which only advances when
 * CoreTestSupport.iterate is called. startCall installs fake contacts, starts the service, adds an
 * account and places an outgoing call. placeCall builds the screen from the intent the app
 * started, then runs the engine for the given number of steps. The controller is kept in a field
 * so a test can recreate the activity as a rotation would. The tests check that the buttons change
 * the engine's mute, speaker, pause and hang-up state, that confirming the spoken token verifies
 * the call, and how far-end video proposals are answered. The engine is stopped after each test.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.FakeContactsProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InCallActivityTest {
    /**
     * Engine returned by startService, read back to check call state after each action.
     */
    private LinphoneCoreImpl core;
    /**
     * Kept so a test can recreate the activity, and replaced when placeCall opens a second call.
     */
    private ActivityController<InCallActivity> controller;

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    private InCallActivity startCall() throws Exception {
        FakeContactsProvider.install();
        core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");
        return placeCall(6);
    }

    /**
     * One engine step lets the app react to the new call and start the in-call screen, whose
     * intent is then taken from the application. The step count passed in sets how far the call
     * gets with the screen up: six leaves it in StreamsRunning for the tests, while one leaves it
     * still being set up.
     */
    private InCallActivity placeCall(int iterations) throws Exception {
        CoreManager.getInstance().newOutgoingCall("bob@example.org", "Bob");
        CoreTestSupport.iterate(1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(InCallActivity.class, intent).setup();
        InCallActivity activity = controller.get();
        CoreTestSupport.iterate(iterations);
        return activity;
    }

    @Test
    public void muteSpeakerHoldResumeAndHangUpActOnTheCall() throws Exception {
        InCallActivity activity = startCall();
        LinphoneCall call = core.getCurrentCall();
        assertEquals(State.StreamsRunning, call.getState());

        activity.findViewById(R.id.view_incall_micro).performClick();
        assertTrue(core.isMicMuted());
        activity.findViewById(R.id.view_incall_micro).performClick();
        assertFalse(core.isMicMuted());
        // after a rotation the first tap still mutes
        activity = controller.recreate().get();
        activity.findViewById(R.id.view_incall_micro).performClick();
        assertTrue(core.isMicMuted());
        // The starting speaker state is read rather than assumed, so the check only needs the tap
        // to flip it.
        boolean speaker = core.isSpeakerEnabled();
        activity.findViewById(R.id.view_incall_speaker).performClick();
        assertEquals(!speaker, core.isSpeakerEnabled());

        activity.findViewById(R.id.view_incall_pause).performClick();
        // The pause request takes effect inside the engine, so one step runs before the state is
        // checked.
        CoreTestSupport.iterate(1);
        assertEquals(State.Paused, call.getState());
        activity.findViewById(R.id.view_incall_pause).performClick();
        CoreTestSupport.iterate(1);
        assertEquals(State.StreamsRunning, call.getState());

        activity.findViewById(R.id.view_incall_hang_up).performClick();
        CoreTestSupport.iterate(1);
        assertEquals(0, core.getCallsNb());
        assertTrue(activity.isFinishing());

        // with video off in the account, the video button stays off while the next call rings
        AccountManager2.getInstance().enableVideo(false);
        activity = placeCall(1);
        assertFalse(activity.findViewById(R.id.view_incall_video).isEnabled());
    }

    @Test
    public void acceptingTheSpokenTokenMarksTheZrtpCallVerified() throws Exception {
        InCallActivity activity = startCall();
        LinphoneCall call = core.getCurrentCall();
        assertFalse(call.isAuthenticationTokenVerified());

        // Tapping the encryption status opens the ZRTP dialog, which is found by its tag after one
        // engine step.
        activity.findViewById(R.id.enc_status_view).performClick();
        CoreTestSupport.iterate(1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ZRTP_TAG");
        dialog.getDialog().findViewById(R.id.button_dialog_ok).performClick();
        assertTrue(call.isAuthenticationTokenVerified());
    }

    @Test
    public void acceptingTheRemoteVideoProposalTurnsVideoOn() throws Exception {
        InCallActivity activity = startCall();
        LinphoneCall call = core.getCurrentCall();
        assertFalse(call.getCurrentParamsCopy().getVideoEnabled());

        // Simulates the far end asking to add video. The call waits in CallUpdatedByRemote until
        // the app answers.
        core.proposeVideo(call, true);
        CoreTestSupport.iterate(1);
        assertEquals(State.CallUpdatedByRemote, call.getState());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Accept Call Update Dialog");
        // back leaves the question open: only its buttons answer the far end
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(R.id.button_dialog_ok).performClick();
        assertEquals(State.StreamsRunning, call.getState());
        assertTrue(call.getCurrentParamsCopy().getVideoEnabled());

        // updates the app does not answer are accepted: video kept on, then turned off by the far end
        core.proposeVideo(call, true);
        CoreTestSupport.iterate(1);
        assertEquals(State.StreamsRunning, call.getState());
        assertTrue(call.getCurrentParamsCopy().getVideoEnabled());
        core.proposeVideo(call, false);
        CoreTestSupport.iterate(1);
        assertEquals(State.StreamsRunning, call.getState());
        assertFalse(call.getCurrentParamsCopy().getVideoEnabled());
        // with "accept incoming video" on, video is added without a question
        AccountManager2.getInstance().setAcceptIncomingVideo(true);
        // With the setting on, no dialog is shown, and one step is enough for video to be on.
        core.proposeVideo(call, true);
        CoreTestSupport.iterate(1);
        assertTrue(call.getCurrentParamsCopy().getVideoEnabled());
    }
}
