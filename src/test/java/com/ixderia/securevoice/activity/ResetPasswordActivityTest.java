/*
 * Robolectric test of the password reset screen against a local server. An address the server does
 * not know must produce the server's error as a toast. A known address must show the success text
 * and be recorded once on the server user.
 */
package com.ixderia.securevoice.activity;

import android.view.View;
import android.widget.EditText;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void resetSendsRequestAndShowsSuccessOrServerError() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
        // The user is created with a null password and an empty client e-mail; only its reset
        // count is checked.
        SecurepackServer.User user = CoreTestSupport.addUser("eve@example.org", null);
        user.emailClient = "";

        ResetPasswordActivity a = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edittext_reset_email)).setText("nobody@example.org");
        a.findViewById(R.id.button_reset).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text carries the unknown address, which shows that the server's error message
        // reaches the user.
        assertEquals("No account with the address nobody@example.org", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edittext_reset_email)).setText("eve@example.org");
        a.findViewById(R.id.button_reset).performClick();
        waitFor(() -> a.findViewById(R.id.textview_reset_success).getVisibility() == View.VISIBLE);
        // Exactly 1, because the first click used an unknown address and must not count against
        // this user.
        assertEquals(1, user.resetRequests);
    }
}
