/*
 * AsyncTaskLoader that reads stored credentials from the preference store in the background and
 * keeps the last result, replaying it on each start. Every deliverResult goes through setProfile,
 * so background results and values set by callers are both stored. Either kind is forwarded only
 * while the loader is started.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ixderia.securevoice.preferences.PreferenceStore;
import com.ixderia.securevoice.credentials.StoredCredentials;

public class ProfileLoader extends AsyncTaskLoader {
    private StoredCredentials profile;

    public ProfileLoader(Context context) {
        super(context);
    }

    public void setProfile(StoredCredentials profile) {
        this.profile = profile;
        if (isStarted()) {
            // This calls super.deliverResult, because the overridden deliverResult calls
            // setProfile and would recurse.
            super.deliverResult(profile);
        }
    }

    @Override
    public void deliverResult(Object data) {
        setProfile((StoredCredentials) data);
    }

    public StoredCredentials loadProfile() {
        return PreferenceStore.getStoredCredentials(getContext().getContentResolver());
    }

    @Override
    public Object loadInBackground() {
        return loadProfile();
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels a running background load before the stored profile is dropped.
        onStopLoading();
        profile = null;
    }

    @Override
    protected void onStartLoading() {
        if (profile != null) {
            setProfile(profile);
        }
        // A stored profile is delivered first. A fresh load follows only when content changed or
        // nothing is stored, and takeContentChanged clears the flag.
        if (takeContentChanged() || profile == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
