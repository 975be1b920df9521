package com.ixderia.securevoice.preferences;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserManager;

import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.credentials.StoredCredentials;

/**
 * Values the device owner sets for the app (managed configuration), and the SecurePack
 * credentials that a companion app of the suite shares.
 */
public class PreferenceStore {
    private static final Uri CREDENTIALS_URI = Uri.parse("content://com.ixderia.securepack.credentials/account");

    public static boolean getBoolean(String key, boolean defaultValue) {
        Context context = SecureVoice.getInstance();
        UserManager manager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return manager.getApplicationRestrictions(context.getPackageName()).getBoolean(key, defaultValue);
    }

    /** Null when no companion app shares an account. */
    public static StoredCredentials getStoredCredentials(ContentResolver resolver) {
        Cursor cursor = resolver.query(CREDENTIALS_URI, new String[]{"login", "password"}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? new StoredCredentials(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            cursor.close();
        }
    }
}
