/*
 * Checks the two buttons on the login chooser. Sign up starts the sign-up screen, and login starts
 * the credentials screen for a result. Feeding RESULT_OK back makes the chooser finish, so a
 * completed login does not leave it on the back stack.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;

import com.ixderia.securevoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginChooserActivityTest {

    @Test
    public void buttonsOpenSignUpAndLoginAndALoginClosesTheChooser() {
        LoginChooserActivity activity = Robolectric.setupActivity(LoginChooserActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.button_sign_up).performClick();
        assertEquals(SignUpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.button_login).performClick();
        // Taking the intent from the for-result queue proves the login screen was started for a
        // result, which is what lets the chooser react when it returns.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginCredentialsActivity.class.getName(), login.intent.getComponent().getClassName());
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
