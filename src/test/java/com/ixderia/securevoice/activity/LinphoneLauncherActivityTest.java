/*
 * Checks where the launcher screen sends the user. launch builds the launcher and checks it asked
 * for the background service. Robolectric only records started services, so launch then starts the
 * service itself. It returns the class of the next activity the app opened. Without a stored
 * account the launcher opens the login chooser. After an account is added and the service stopped,
 * a second launch opens the home screen, and after two engine steps the account's proxy is
 * registered with the expected identity.
 */
package com.ixderia.securevoice.activity;

import android.app.Application;
import android.content.Intent;

import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.service.LinphoneService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.linphone.core.LinphoneCore.RegistrationState.RegistrationOk;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinphoneLauncherActivityTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    private static String launch() {
        Application app = RuntimeEnvironment.getApplication();
        LinphoneLauncherActivity launcher = Robolectric.buildActivity(LinphoneLauncherActivity.class).setup().get();
        assertEquals(LinphoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        CoreTestSupport.startService();
        // The launcher is expected to have finished by the time the service is up, handing off to
        // the next screen.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void startsTheServiceThenOpensLoginWithoutAccountAndHomeWithStoredAccount() throws Exception {
        assertEquals(LoginChooserActivity.class.getName(), launch());
        CoreTestSupport.addAccount("alice");
        // Stopping lets the second launch start a fresh service that picks up the stored account.
        CoreTestSupport.stop();

        assertEquals(NavigationActivity.class.getName(), launch());
        CoreTestSupport.iterate(2);
        // The first proxy config belongs to the account added above. Its state reads
        // RegistrationOk only after the two steps.
        LinphoneCoreImpl core = (LinphoneCoreImpl) com.ixderia.securevoice.CoreManager.getCore();
        assertEquals("sip:alice@example.org", core.getProxyConfigList()[0].getIdentityAsAddress().asStringUriOnly());
        assertEquals(RegistrationOk, core.getProxyConfigList()[0].getState());
    }
}
