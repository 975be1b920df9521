/*
 * Walks a cursor from its first row and passes the same Cursor object to the subscriber once per
 * row, then optionally closes the cursor and completes.
 */
package biz.brisarex.utils;

import android.database.Cursor;

import rx.Observable;
import rx.Subscriber;

final class CursorOnSubscribe implements Observable.OnSubscribe<Cursor> {
    private final Cursor cursor;
    private final boolean closeOnComplete;

    private CursorOnSubscribe(Cursor cursor, boolean closeOnComplete) {
        this.cursor = cursor;
        this.closeOnComplete = closeOnComplete;
    }

    public static Observable.OnSubscribe<Cursor> create(Cursor cursor, boolean closeOnComplete) {
        return new CursorOnSubscribe(cursor, closeOnComplete);
    }

    @Override
    public void call(Subscriber<? super Cursor> subscriber) {
        if (cursor != null) {
            if (cursor.moveToFirst()) do {
                if (!subscriber.isUnsubscribed()) {
                    // The emitted value is the moving cursor itself, so a subscriber must read the
                    // row inside onNext.
                    subscriber.onNext(cursor);
                }
            } while (cursor.moveToNext());

            if (closeOnComplete) {
                cursor.close();
            }
        }
        // A null cursor completes at once with no rows.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
