/*
 * Robolectric tests of the sign-up form against a local billing server with a started core. A
 * helper builds the activity, waits for the domain list, and fills every field. One test submits a
 * valid form and checks that a server user was created and the next screen started. The other
 * submits a bad password and a blank first name and checks that both show errors and no user is
 * created.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.os.Looper;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.R;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
        // No account is registered here, because sign-up creates the account itself.
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
    }

    private static SignUpActivity fill(String user, String password) throws Exception {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The domain spinner gets its adapter only after start-up, so the form is filled only once
        // it exists.
        waitFor(() -> a.mSpinnerDomain.getAdapter() != null);
        a.mEditTextFirstName.setText("Ada");
        a.mEditTextLastName.setText("Lovelace");
        a.mEditTextServiceEmail.setText(user);
        // The additional e-mail is left empty, so only the required fields are filled.
        a.mEditTextAdditionalEmail.setText("");
        a.mEditTextPassword.setText(password);
        a.mEditTextConfirm.setText(password);
        return a;
    }

    @Test
    public void signUpCreatesAccountAndOpensActivation() throws Exception {
        SignUpActivity a = fill("ada", "Secret123");
        a.findViewById(R.id.button_sign_up).performClick();
        // The next screen starts asynchronously after the server replies, so the test waits until
        // an intent is recorded.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TipsSignupActivity.class.getName(), next.getComponent().getClassName());
        // The server stores the new user under the service name joined with the domain chosen in
        // the spinner.
        assertEquals("Secret123", SecurepackServer.users.get("ada@example.org").password);
    }

    @Test
    public void formRefusesBadPasswordAndEmptyName() throws Exception {
        SignUpActivity a = fill("bob", "secret12");
        // A single space counts as an empty first name, so the name is checked after trimming.
        a.mEditTextFirstName.setText(" ");
        a.findViewById(R.id.button_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.mErrorPassword.getError());
        assertNotNull(a.mErrorFirstName.getError());
        // The form is refused before any request, so no user with this name exists on the server.
        assertFalse(SecurepackServer.users.containsKey("bob@example.org"));
    }
}
