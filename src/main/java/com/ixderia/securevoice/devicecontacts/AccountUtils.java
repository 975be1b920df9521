package com.ixderia.securevoice.devicecontacts;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.constants.ContactConstants;
import com.ixderia.securevoice.preferences.PreferenceStore;

/**
 * What the SecurePack suite offers on this device: companion apps, a shared account, and the
 * managed "secure phone" mode.
 */
public class AccountUtils {

    public static boolean hasStoredAccount(Context context) {
        return PreferenceStore.getStoredCredentials(context.getContentResolver()) != null;
    }

    /** The intent a companion app answers for the given action, addressed to upn. */
    public static Intent createActionIntent(Context context, @StringRes int action, String upn, String displayName) {
        return new Intent(context.getString(action)).putExtra(ContactConstants.extraUpn, upn)
                .putExtra(ContactConstants.extraDisplayName, displayName);
    }

    private static boolean handles(Context context, @StringRes int action) {
        return !context.getPackageManager().queryIntentActivities(new Intent(context.getString(action)), 0).isEmpty();
    }

    public static boolean isChatEnabled(Context context) {
        return handles(context, R.string.IXDERIA_ACTION_CHAT_TO);
    }

    public static boolean isEmailEnabled(Context context) {
        return handles(context, R.string.IXDERIA_ACTION_MAIL_TO);
    }

    public static boolean isVoiceEnabled(Context context) {
        return true;
    }

    public static boolean isSecureChatEnabled(Context context) {
        return isChatEnabled(context);
    }

    public static boolean isSecureMailEnabled(Context context) {
        return isEmailEnabled(context);
    }

    /** On a managed secure phone the subscription is the vendor's, not the user's. */
    public static boolean isSecurePhone(Context context) {
        return PreferenceStore.getBoolean("securePhone", false);
    }

    public static boolean shouldHideSubscription(Context context) {
        return isSecurePhone(context);
    }

    public static boolean isAlternativeEmailDisabled(Context context) {
        return PreferenceStore.getBoolean("alternativeEmailDisabled", false);
    }

    public static String getLogName(Context context) {
        return context.getPackageName() + "_crash.txt";
    }
}
