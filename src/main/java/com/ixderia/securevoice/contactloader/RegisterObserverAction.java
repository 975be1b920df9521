/*
 * Subscription action behind contactChanges. Each subscriber gets a fresh EmitterContentObserver
 * registered on the contacts authority URI and its descendants. The emitter's cancellation then
 * unregisters that same observer when the subscription ends, so each observer lives exactly as
 * long as its subscriber.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import rx.Emitter;
import rx.functions.Action1;

final class RegisterObserverAction implements Action1<Emitter<ContactChangeEvent>> {

    private final Context context;

    private RegisterObserverAction(Context context) {
        this.context = context;
    }

    public static Action1<Emitter<ContactChangeEvent>> create(Context context) {
        return new RegisterObserverAction(context);
    }

    @Override
    public void call(Emitter<ContactChangeEvent> eventEmitter) {
        EmitterContentObserver observer = new EmitterContentObserver(null, eventEmitter);
        Uri uri = ContactsContract.AUTHORITY_URI;
        context.getContentResolver().registerContentObserver(uri, true, observer);
        eventEmitter.setCancellation(UnregisterObserverCancellable.create(context, observer));
    }

}
