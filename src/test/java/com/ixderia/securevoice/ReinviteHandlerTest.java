/*
 * Checks that a running call is re-invited after a network change only once its account is
 * registered again, and that ReinviteHandler leaves a paused call alone. The test switches
 * Robolectric's active network to the other type, advances the main looper until the core reports
 * the network unreachable, then advances it further and iterates the core to watch the call go
 * from StreamsRunning through CallUpdating back to StreamsRunning.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCoreImpl;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.linphone.core.LinphoneCore.RegistrationState.RegistrationOk;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReinviteHandlerTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    @Test
    public void networkChangeReinvitesRunningCallOnceItsAccountIsRegisteredAgain() throws Exception {
        LinphoneCoreImpl core = CoreTestSupport.startService();
        CoreTestSupport.addAccount("alice");
        LinphoneProxyConfig cfg = core.getProxyConfigList()[0];
        assertEquals(RegistrationOk, cfg.getState());
        LinphoneCall call = core.invite("sip:bob@example.org");
        CoreTestSupport.iterate(5);
        assertEquals(State.StreamsRunning, call.getState());

        // the phone moves to another connected network: the network monitor's poll notices it
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Picks whichever of Wi-Fi or mobile is not active now, so the type always changes; with
        // Wi-Fi active the new network is mobile.
        int other = cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, other, 0, true, NetworkInfo.State.CONNECTED));
        // Advances looper time in 100 ms steps, at most 30 of them or 3 s, until the core reports
        // the network unreachable.
        for (int i = 0; i < 30 && core.isNetworkReachable(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(core.isNetworkReachable());
        // Two iterations while unreachable; the call must stay StreamsRunning, showing no update
        // is sent before registration.
        CoreTestSupport.iterate(2);
        // nothing is sent while the account is not registered on the new network
        assertEquals(State.StreamsRunning, call.getState());

        // One more second of looper time lets the delayed reconnect run, and the iterations that
        // follow register the account.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CoreTestSupport.iterate(2);
        assertEquals(RegistrationOk, cfg.getState());
        // CallUpdating right after RegistrationOk shows the update waited for registration; one
        // more iteration completes it.
        assertEquals(State.CallUpdating, call.getState());
        CoreTestSupport.iterate(1);
        assertEquals(State.StreamsRunning, call.getState());

        // a paused call is left alone when its account is registered already
        core.pauseCall(call);
        CoreTestSupport.iterate(1);
        // The handler is built directly instead of by a network event, and the state is checked
        // without iterating, so an immediate resume would show.
        new ReinviteHandler(core, call).start();
        assertEquals(State.Paused, call.getState());
    }
}
