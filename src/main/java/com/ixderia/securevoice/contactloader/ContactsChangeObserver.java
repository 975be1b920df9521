/*
 * Forwards contacts-provider change notifications to a ContactsLoader. Each change is logged as a
 * warning and then marks the loader's content changed through onContentChanged, which force-loads
 * a started Loader.
 */
package com.ixderia.securevoice.contactloader;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import org.linphone.mediastream.Log;

class ContactsChangeObserver extends ContentObserver {

    final ContactsLoader loader;

    ContactsChangeObserver(ContactsLoader loader, Handler handler) {
        super(handler);
        this.loader = loader;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.w(loader + " contacts data were changed at " + uri + " self " + selfChange);
        loader.onContentChanged();
    }
}
