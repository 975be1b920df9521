/*
 * Starts the calling core, registers accounts, and checks the account rows in NavigationActivity's
 * drawer. A registered account shows a green checked LED, and a refused one shows red with the
 * engine's code and reason in a toast. For a 401 refusal, a password dialog follows three seconds
 * after the last registration change. failNextRegistration has to be armed before the matching
 * register call, and tearDown destroys the core so each test starts a new one.
 */
package com.ixderia.securevoice.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.NavigationActivity;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.ixderia.securevoice.CoreTestSupport.register;
import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerAccountsFragmentTest {

    @After
    public void tearDown() {
        CoreManager.destroy();
    }

    /**
     * Returns the resource id of the LED drawable in the row at index, so LED states can be
     * compared against drawable constants.
     */
    private static int led(ViewGroup rows, int index) {
        ImageView led = (ImageView) rows.getChildAt(index).findViewById(R.id.imageview_account_led);
        return shadowOf(led.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerShowsRegisteredAndFailedAccounts() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
        // The core is created and started before any register call, which needs a running core.
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
        register("alice");
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ((LinphoneCoreImpl) CoreManager.getCore()).failNextRegistration("bob@example.org", 403, "Forbidden");
        // The failure was armed for bob's address just before this register, so only bob is
        // refused.
        register("bob");

        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.fragment_drawer_accounts);
        // the default account registered: checked green; the refused one: red and the engine's reason shown
        waitFor(() -> rows.getChildCount() == 2 && led(rows, 1) == R.drawable.ic_account_led_red);
        // Row 0 is alice, the default account, which registered normally.
        assertEquals(R.drawable.ic_account_led_green_check, led(rows, 0));
        // The toast text is the code and reason from failNextRegistration joined by one space.
        waitFor(() -> "403 Forbidden".equals(ShadowToast.getTextOfLatestToast()));

        // a refused password: 3 s after the last registration change the drawer asks for the new one
        ((LinphoneCoreImpl) CoreManager.getCore()).failNextRegistration("carol@example.org", 401, "Unauthorized");
        register("carol");
        waitFor(() -> rows.getChildCount() == 3 && led(rows, 2) == R.drawable.ic_account_led_red);
        // Right after the 401, before the delay has passed, no dialog is shown yet.
        assertNull(ShadowDialog.getLatestDialog());
        // Advancing the main looper by three seconds runs the delayed task that opens the password
        // dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textinput_password));
    }
}
