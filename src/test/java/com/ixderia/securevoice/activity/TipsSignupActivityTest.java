/*
 * Robolectric test of the screen shown after sign-up, which keeps checking the account's state
 * until it is active and then opens the login screen. The computation scheduler is swapped for a
 * test clock, so time is advanced by hand. The IO scheduler runs work immediately on the calling
 * thread. The hooks are reset after the test.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.os.Looper;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.billing.rest.dto.request.SignupUser;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsSignupActivityTest {

    @After
    public void tearDown() {
        // Resetting the hooks restores the normal schedulers, so later tests do not run on this
        // test's clock.
        RxJavaHooks.reset();
    }

    @Test
    public void waitsUntilActiveThenLogsIn() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
        TestScheduler clock = new TestScheduler();
        // Timed work on the computation scheduler now runs only when the test advances the clock.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // IO work runs inline, so server calls finish inside each advance and idle step.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The user is added without an active state; the loop below must bring it to "Active".
        SecurepackServer.User user = CoreTestSupport.addUser("tia@example.org", "Secret123");
        SignupUser signup = new SignupUser();
        signup.emailUser = "tia";
        signup.emailDomain = "example.org";
        signup.password = "Secret123";

        TipsSignupActivity a = Robolectric.buildActivity(TipsSignupActivity.class,
                TipsSignupActivity.createIntent(RuntimeEnvironment.getApplication(), signup)).setup().get();
        // Each step advances the clock 20 seconds and runs the main looper, once per activation
        // check the server needs.
        for (int i = 0; i < SecurepackServer.ACTIVATION_CHECKS; i++) {
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Active", user.state);
        // The user is already active, but no login screen has started yet.
        assertNull(shadowOf(a).peekNextStartedActivity());
        // Ten more seconds make the activity start the login screen.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginCredentialsActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tia@example.org", login.getStringExtra("upn_extra"));
        // The login screen gets the UPN and a flag to log in at once; the flag defaults to false,
        // so a true value shows it was set.
        assertEquals(true, login.getBooleanExtra("login_immediately", false));
    }
}
