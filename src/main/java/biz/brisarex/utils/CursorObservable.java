/*
 * Observable that emits each row of a cursor through CursorOnSubscribe. fromCursor closes the
 * cursor after the last row, while fromCursorWithClose lets the caller choose.
 */
package biz.brisarex.utils;

import android.database.Cursor;

import rx.Observable;

public class CursorObservable extends Observable<Cursor> {
    private CursorObservable(OnSubscribe<Cursor> onSubscribe) {
        super(onSubscribe);
    }

    public static CursorObservable fromCursor(Cursor cursor) {
        return fromCursorWithClose(cursor, true);
    }

    public static CursorObservable fromCursorWithClose(Cursor cursor, boolean closeOnComplete) {
        return new CursorObservable(CursorOnSubscribe.create(cursor, closeOnComplete));
    }


}
