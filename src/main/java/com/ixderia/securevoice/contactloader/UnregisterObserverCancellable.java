/*
 * Cancellation hook that RegisterObserverAction sets on an Emitter. When the subscription is
 * cancelled, it unregisters the ContentObserver created for that subscriber, so notifications stop
 * reaching the emitter.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.database.ContentObserver;

import rx.functions.Cancellable;

final class UnregisterObserverCancellable implements Cancellable {

    private final Context context;
    private final ContentObserver observer;

    private UnregisterObserverCancellable(Context context, ContentObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    public static Cancellable create(Context context, ContentObserver observer) {
        return new UnregisterObserverCancellable(context, observer);
    }

    @Override
    public void cancel() throws Exception {
        context.getContentResolver().unregisterContentObserver(observer);
    }

}
