/*
 * Checks CoreManager against a LinphoneCoreImpl that the test advances step by step through
 * CoreTestSupport. One case checks that echo calibration reports its status to the given callback;
 * the other checks that a cellular call pauses a running SIP call and ends new incoming ones until
 * the phone is idle again. Each test starts the service itself and tearDown stops it, and phone
 * states are fed straight into PhoneStateChangedReceiver.onReceive instead of being broadcast.
 */
package com.ixderia.securevoice;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixderia.securevoice.receiver.PhoneStateChangedReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CoreManagerTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    @Test
    public void echoCalibrationReportsThroughTheListener() throws Exception {
        CoreTestSupport.startService();
        // One-element array so the lambda can store the status for the assertion.
        final LinphoneCore.EcCalibratorStatus[] result = new LinphoneCore.EcCalibratorStatus[1];
        CoreManager.getInstance().startEchoCalibration((status, delayMs) -> result[0] = status);
        // A single core iteration must be enough for calibration to finish and call back.
        CoreTestSupport.iterate(1);
        assertEquals(LinphoneCore.EcCalibratorStatus.DoneNoEcho, result[0]);
    }

    private static void phoneState(String state) {
        new PhoneStateChangedReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void gsmCallPausesSipCallsAndEndsIncomingOnesUntilIdle() throws Exception {
        LinphoneCoreImpl core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");
        LinphoneCall call = core.invite("sip:bob@example.org");
        // Lets the outgoing call progress before the phone state changes.
        CoreTestSupport.iterate(5);

        // OFFHOOK marks an active cellular call; the running SIP call must end up Paused.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        CoreTestSupport.iterate(1);
        assertEquals(State.Paused, call.getState());
        // A SIP call arriving during the cellular call must be ended at once and logged as missed,
        // leaving only the paused call.
        core.receiveCall("sip:carol@example.org");
        CoreTestSupport.iterate(1);
        assertEquals(1, core.getCallsNb());
        assertEquals(LinphoneCallLog.CallStatus.Missed, core.getCallLogs()[0].getStatus());

        // Back to IDLE, a new incoming call must stay ringing in IncomingReceived.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        LinphoneCall ringing = core.receiveCall("sip:dave@example.org");
        CoreTestSupport.iterate(1);
        assertEquals(State.IncomingReceived, ringing.getState());
    }
}
