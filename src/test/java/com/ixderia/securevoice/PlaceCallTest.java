/*
 * Places a call through SecureVoice.placeCallFromIntent and checks that InCallActivity is started
 * and the call reaches running streams with ZRTP encryption and an authentication token, without
 * video by default. It then ends all calls, turns on initiate-video in AccountManager2 and checks
 * that a call from CoreManager.newOutgoingCall requests video.
 */
package com.ixderia.securevoice;

import android.content.Intent;

import com.ixderia.securevoice.activity.InCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceCallTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    @Test
    public void callingAContactOpensTheCallScreenAndReachesZrtpStreams() throws Exception {
        LinphoneCoreImpl core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");

        // The address has no sip: scheme; the assertions below show the scheme is added and the
        // display name kept.
        SecureVoice.getInstance().placeCallFromIntent("bob@example.org", "Bob", null);
        CoreTestSupport.iterate(1);

        // The shadow application records the activity start instead of performing it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), started.getComponent().getClassName());
        // Four more iterations let the call and its ZRTP negotiation finish.
        CoreTestSupport.iterate(4);
        LinphoneCall call = core.getCurrentCall();
        assertEquals("sip:bob@example.org", call.getRemoteAddress().asStringUriOnly());
        assertEquals("Bob", call.getRemoteAddress().getDisplayName());
        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());
        assertEquals(LinphoneCore.MediaEncryption.ZRTP, call.getCurrentParamsCopy().getMediaEncryption());
        assertNotNull(call.getAuthenticationToken());
        // "initiate video calls" is off by default
        assertFalse(call.getCurrentParamsCopy().getVideoEnabled());

        // Ending the first call and iterating clears the current call, so getCurrentCall below
        // refers to the new one.
        core.terminateAllCalls();
        CoreTestSupport.iterate(2);
        AccountManager2.getInstance().setInitiateVideo(true);
        CoreManager.getInstance().newOutgoingCall("carol@example.org", "Carol");
        // Checked straight after newOutgoingCall with no iteration, so video must be in the call's
        // parameters from the start.
        assertTrue(core.getCurrentCall().getCurrentParamsCopy().getVideoEnabled());
    }
}
