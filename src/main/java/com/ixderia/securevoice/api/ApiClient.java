package com.ixderia.securevoice.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixderia.securevoice.SecureVoice;

/**
 * Keeps the id of the last registered account and whether each account's alternative e-mail is
 * verified.
 */
public class ApiClient {
    private static SharedPreferences prefs() {
        return SecureVoice.getInstance().getSharedPreferences("api_client", Context.MODE_PRIVATE);
    }

    public static void setAccountId(String accountId) {
        prefs().edit().putString("account_id", accountId).apply();
    }

    public static void setEmailVerified(String accountId, boolean verified) {
        prefs().edit().putBoolean("email_verified_" + accountId, verified).apply();
    }
}
