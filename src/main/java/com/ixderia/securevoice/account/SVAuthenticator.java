/*
 * Account authenticator for the app's Android account type. Adding an account, or asking for a
 * token that is not cached, returns a Bundle holding an intent for LoginChooserActivity. The
 * framework then shows that screen. A cached token is returned directly from the AccountManager.
 * Other operations return null.
 */
package com.ixderia.securevoice.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixderia.securevoice.activity.LoginChooserActivity;

public class SVAuthenticator extends AbstractAccountAuthenticator {
    Context mContext;

    public SVAuthenticator( Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // The framework launches the returned intent rather than creating an account here.
        return createLoginBundle(response, accountType, authTokenType, true);
    }

    private Bundle createLoginBundle(AccountAuthenticatorResponse response, String accountType, String authTokenType, boolean addAccount) {
        Intent authIntent = new Intent(this.mContext, LoginChooserActivity.class);
        Bundle result = new Bundle();
        // KEY_INTENT tells AccountManager to start this activity for the caller; the response,
        // account type and token type are not put in the intent.
        result.putParcelable(AccountManager.KEY_INTENT, authIntent);

        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        Bundle result;

        AccountManager am = AccountManager.get(this.mContext);

        // peekAuthToken reads only the token already stored for this account and type; it does not
        // reach the network.
        String authToken = am.peekAuthToken(account, authTokenType);

        // Lets give another try to authenticate the user
        if (TextUtils.isEmpty(authToken)) {
            // An empty or missing token sends the user back through the login chooser instead of
            // failing.
            result = createLoginBundle(response, account.type, authTokenType, false);
        } else {
            // we got the authtoken
            result = new Bundle();
            // These three keys make up the token result the framework hands to the requesting app.
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        }

        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
            throws NetworkErrorException {
        // Starts from the default decision made by the base class.
        Bundle result = super.getAccountRemovalAllowed(response, account);

        // Acts only on a plain yes or no answer, not when the base class asked to show an intent.
        if (result != null && result.containsKey(AccountManager.KEY_BOOLEAN_RESULT)
                && !result.containsKey(AccountManager.KEY_INTENT)) {
            final boolean removalAllowed = result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);

            if (removalAllowed) {
                AccountManager am = AccountManager.get(mContext);
                am.peekAuthToken(account, "Full access");
            }
        }
        return result;
    }
}
