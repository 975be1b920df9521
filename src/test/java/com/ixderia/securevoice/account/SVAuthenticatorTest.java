/*
 * Drives the account authenticator through its binder interface, the way the system account
 * service talks to it, and checks the bundles it hands back. The service is created, bound with
 * the authenticator intent, and the binder is wrapped as an IAccountAuthenticator, so each call
 * goes through the AIDL stub. Every answer arrives through the shared response stub, which stores
 * the last result bundle in a field. The assertions read that field straight after each call, so
 * they rely on the authenticator answering before the call returns.
 */
package com.ixderia.securevoice.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixderia.securevoice.activity.LoginChooserActivity;
import com.ixderia.securevoice.database.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SVAuthenticatorTest {
    private static final String TYPE = "com.ixderia.securevoice.authenticator";
    /**
     * Holds the most recent bundle passed to onResult. Each call overwrites it, so it always
     * reflects the latest answer.
     */
    private Bundle result;
    private final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
        @Override public void onResult(Bundle value) { result = value; }
        @Override public void onRequestContinued() { }
        @Override public void onError(int code, String message) { }
    };

    /**
     * Returns the class name targeted by the intent stored under KEY_INTENT. It throws if the
     * bundle holds no intent, so it is used only where a login screen is expected.
     */
    private static String loginTarget(Bundle bundle) {
        return ((Intent) bundle.getParcelable(AccountManager.KEY_INTENT)).getComponent().getClassName();
    }

    /** Binds the authenticator as the system AccountManager does and asks it the way the system does. */
    @Test
    public void addAccountOpensLoginAndTokenComesFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric
                .buildService(SVAuthenticatorService.class).create().get()
                .onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));

        // With no account stored, adding one answers with an intent for the login chooser rather
        // than creating the account itself.
        authenticator.addAccount(response, TYPE, null, null, new Bundle());
        assertEquals(LoginChooserActivity.class.getName(), loginTarget(result));

        Account account = new Account("alice@example.org", TYPE);
        // An account that the app's own store does not know yet also gets the login intent, not a
        // token.
        authenticator.getAuthToken(response, account, "Full access", new Bundle());
        assertEquals(LoginChooserActivity.class.getName(), loginTarget(result));

        // Once the name is in the app's account store, the token comes back directly. No intent is
        // attached, and the token and account name both equal the stored name.
        AccountHelper.addAccount(app, account.name);
        authenticator.getAuthToken(response, account, "Full access", new Bundle());
        assertNull(result.getParcelable(AccountManager.KEY_INTENT));
        assertEquals(account.name, result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(account.name, result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(TYPE, result.getString(AccountManager.KEY_ACCOUNT_TYPE));
    }
}
