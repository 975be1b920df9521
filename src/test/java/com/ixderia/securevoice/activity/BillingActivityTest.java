/*
 * Runs the subscription screen against a local stub billing server. The billing endpoint is
 * pointed at the stub, the core is started, a user logs in, and the same user is added to the
 * server as Active. The status text is polled with waitFor because the screen fills and updates it
 * asynchronously. A subscribe tap with no purchase allowed leaves the status unpaid. After one
 * purchase is allowed, the tap stores the purchase token on the server user and shows paid with
 * that user's end date. Confirming the cancel dialog then shows canceled.
 */
package com.ixderia.securevoice.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @Test
    public void showsUnpaidThenPaidAfterPurchaseThenCanceled() throws Exception {
        // Set before anything else runs, so the billing calls made below reach the stub server.
        BillingConfig.endpoint = SecurepackServer.start();
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
        LoginCredentialsActivity login = LoginCredentialsActivityTest.logIn("pay@example.org", "Secret123");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SecurepackServer.User user = CoreTestSupport.addUser("pay@example.org", "Secret123");
        user.state = "Active";

        BillingActivity a = Robolectric.buildActivity(BillingActivity.class).setup().get();
        TextView status = (TextView) a.findViewById(R.id.textview_billing_status);
        String unpaid = a.getString(R.string.billing_status_not_paid);
        waitFor(() -> unpaid.equals(status.getText().toString()));
        // No purchase has been allowed yet, so this tap must leave the status unpaid.
        a.findViewById(R.id.button_billing_subscribe).performClick();
        assertEquals(unpaid, status.getText().toString());

        // Lets the next purchase go through with this token, which the server then records on the
        // user.
        IabHelper.allowNextPurchase("purchase-1");
        a.findViewById(R.id.button_billing_subscribe).performClick();
        waitFor(() -> status.getText().toString().equals(a.getString(R.string.billing_status_paid, user.endDate)));
        assertEquals("purchase-1", user.purchaseToken);

        a.findViewById(R.id.button_billing_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String canceled = a.getString(R.string.billing_status_canceled);
        waitFor(() -> canceled.equals(status.getText().toString()));
    }
}
