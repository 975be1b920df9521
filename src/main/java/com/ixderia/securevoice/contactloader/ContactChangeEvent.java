/*
 * Immutable value carrying one contacts change notification: the changed URI and its self-change
 * flag.
 */
package com.ixderia.securevoice.contactloader;

import android.net.Uri;

public class ContactChangeEvent {

    final Uri uri;

    final boolean selfChange;

    ContactChangeEvent(boolean selfChange, Uri uri) {
        this.uri = uri;
        this.selfChange = selfChange;
    }

}
