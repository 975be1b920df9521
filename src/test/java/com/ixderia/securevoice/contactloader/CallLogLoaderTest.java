/*
 * Robolectric test of the call-log loader. A shared helper starts the service, adds an account,
 * and ends two calls on the engine: an outgoing call that was connected, then an incoming call
 * that was never answered. The test then queries the loader with the "all" filter and with the
 * "missed" filter. The service is stopped after each test.
 */
package com.ixderia.securevoice.contactloader;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.linphone.core.LinphoneCallLog.CallStatus.Missed;
import static org.linphone.core.LinphoneCallLog.CallStatus.Success;

@RunWith(RobolectricTestRunner.class)
public class CallLogLoaderTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    /** An answered call to Bob, then an unanswered one from carol. */
    public static void endAnsweredAndMissedCalls() throws Exception {
        LinphoneCoreImpl core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");
        CoreManager.getInstance().newOutgoingCall("bob@example.org", "Bob");
        // Four engine iterations let the outgoing call connect before it is ended, so it is logged
        // as successful.
        CoreTestSupport.iterate(4);
        core.terminateCall(core.getCurrentCall());
        core.receiveCall("sip:carol@example.org");
        CoreTestSupport.iterate(1);
        // The incoming call is ended after one iteration without being answered, which logs it as
        // missed.
        core.terminateCall(core.getCalls()[0]);
        CoreTestSupport.iterate(1);
    }

    @Test
    public void endedCallsShowNewestFirstAndUnansweredOnesAsMissed() throws Exception {
        endAnsweredAndMissedCalls();

        List<LinphoneCallLog> all = new CallLogLoader(RuntimeEnvironment.getApplication(), CallLogFilter.ALL).queryCallLogs();
        assertEquals(2, all.size());
        // Newest first: the later incoming call is index 0, and the outgoing call is index 1.
        assertEquals("carol", all.get(0).getFrom().getUserName());
        assertEquals(Missed, all.get(0).getStatus());
        assertEquals(CallDirection.Outgoing, all.get(1).getDirection());
        assertEquals(Success, all.get(1).getStatus());
        List<LinphoneCallLog> missed = new CallLogLoader(RuntimeEnvironment.getApplication(), CallLogFilter.MISSED).queryCallLogs();
        // The missed filter keeps only the unanswered call.
        assertEquals(1, missed.size());
    }
}
