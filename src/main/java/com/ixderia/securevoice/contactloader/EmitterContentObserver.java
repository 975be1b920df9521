/*
 * Turns contacts-provider change notifications into RxJava events, with each onChange becoming one
 * ContactChangeEvent passed to onNext. It never completes or errors the emitter, and unregistering
 * is left to UnregisterObserverCancellable.
 */
package com.ixderia.securevoice.contactloader;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import rx.Emitter;

final class EmitterContentObserver extends ContentObserver {

    final Emitter<ContactChangeEvent> emitter;

    EmitterContentObserver(Handler handler, Emitter<ContactChangeEvent> emitter) {
        super(handler);
        this.emitter = emitter;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        emitter.onNext(new ContactChangeEvent(selfChange, uri));
    }

}
