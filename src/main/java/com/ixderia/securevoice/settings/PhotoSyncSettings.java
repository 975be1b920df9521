/*
 * Stores one epoch-millisecond timestamp in the default SharedPreferences of the app instance.
 */
package com.ixderia.securevoice.settings;

import android.preference.PreferenceManager;

import com.ixderia.securevoice.SecureVoice;

/**
 * Time of the last full refresh of contact photos.
 */
public class PhotoSyncSettings {
    private static final String KEY = "photo_last_sync";

    public static long getLastSyncTime() {
        // Returns 0 when the value was never set, so the first check sees the last refresh as long
        // past.
        return PreferenceManager.getDefaultSharedPreferences(SecureVoice.getInstance()).getLong(KEY, 0L);
    }

    public static void updateLastSyncTime() {
        // apply writes to disk asynchronously, but a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(SecureVoice.getInstance()).edit()
                .putLong(KEY, System.currentTimeMillis()).apply();
    }
}
