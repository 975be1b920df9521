package com.ixderia.securevoice.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service which allows the sync adapter framework to access the sync adapter.
 */

public class ContactsSyncService extends Service {

    private static final String TAG = ContactsSyncService.class.getSimpleName();
    /**
     * This is static, so all instances of the service share one adapter built with the first
     * instance's context.
     */
    private static ContactSyncAdapter syncAdapter = null;

    /**
     * Instantiate the sync adapter object.
     */

    private ContactSyncAdapter getSyncAdapter() {
        // Created lazily on first use. Later calls return the same adapter.
        if (null == syncAdapter) {
            syncAdapter = new ContactSyncAdapter(this);
        }
        return syncAdapter;
    }

    /*
       * {@inheritDoc}
       */
    @Override public IBinder onBind(Intent intent) {
        // Every bind returns the binder of the shared adapter.
        return getSyncAdapter().getSyncAdapterBinder();
    }

    @Override public void onCreate() {
        super.onCreate();
    }
}
