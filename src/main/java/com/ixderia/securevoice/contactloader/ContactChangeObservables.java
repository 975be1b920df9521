/*
 * Exposes contacts-provider changes as an RxJava Observable. Each subscription registers its own
 * observer through RegisterObserverAction, and under backpressure only the latest event is kept.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;

import rx.Emitter;
import rx.Observable;

public final class ContactChangeObservables {

    public static Observable<ContactChangeEvent> contactChanges(Context context) {
        return Observable.create(RegisterObserverAction.create(context), Emitter.BackpressureMode.LATEST);
    }

}
