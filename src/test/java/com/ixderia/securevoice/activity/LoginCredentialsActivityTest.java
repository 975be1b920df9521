/*
 * Exercises the credentials screen against a started core. logIn opens the screen with the address
 * and password as extras and taps login; the billing test reuses it. Results arrive
 * asynchronously, so the test polls with waitFor. A good login adds the account and opens home. A
 * 401 from the engine shows the invalid-credentials toast, keeps the screen open and removes the
 * account. Retrying with the right password on the same screen then succeeds.
 */
package com.ixderia.securevoice.activity;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginCredentialsActivityTest {

    @Before
    public void setUp() {
        // Login registers with the core, so each test needs it running first.
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
    }

    /**
     * Package-private so other tests can log in the same way. It returns right after the tap,
     * before any result has arrived.
     */
    static LoginCredentialsActivity logIn(String upn, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCredentialsActivity.class)
                .putExtra("upn_extra", upn).putExtra("password_extra", password);
        LoginCredentialsActivity a = Robolectric.buildActivity(LoginCredentialsActivity.class, intent).setup().get();
        a.findViewById(R.id.button_login).performClick();
        return a;
    }

    @Test
    public void logInRegistersAccountAndOpensHomeOrShowsRefusal() throws Exception {
        LoginCredentialsActivity a = logIn("ada@example.org", "Secret123");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountManager2.getInstance().accountExists("ada", "example.org"));

        // the system's accounts change only on the main thread, never from the engine's callbacks
        List<Thread> changedOn = new CopyOnWriteArrayList<>();
        // Records the thread each account-change notice arrives on, for the check further down.
        AccountManager.get(RuntimeEnvironment.getApplication()).addOnAccountsUpdatedListener(accounts -> changedOn.add(Thread.currentThread()), null, false);
        ((LinphoneCoreImpl) CoreManager.getCore()).failNextRegistration("bob@example.org", 401, "Unauthorized");
        LoginCredentialsActivity b = logIn("bob@example.org", "Wrong1234");
        String refused = RuntimeEnvironment.getApplication().getString(R.string.msg_invalid_credentials);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());

        // the refused account is dropped, so the right password can be tried again
        assertFalse(AccountManager2.getInstance().accountExists("bob", "example.org"));
        // At least two changes are expected, the add and the removal of the refused account, and
        // every notice must have arrived on the main looper's thread.
        assertTrue(changedOn.size() >= 2 && changedOn.stream().allMatch(t -> t == Looper.getMainLooper().getThread()));
        ((EditText) b.findViewById(R.id.edittext_password)).setText("Secret123");
        // The same screen is reused, which shows that a refusal leaves it ready for another
        // attempt.
        b.findViewById(R.id.button_login).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(NavigationActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountManager2.getInstance().accountExists("bob", "example.org"));
    }
}
