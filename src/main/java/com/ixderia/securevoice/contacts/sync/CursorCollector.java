/*
 * Action1 that forwards each Cursor it receives, with a caller-owned list, to
 * ContactsSyncDao.collectItemsFromCursor. The list is stored as given and not copied.
 */
package com.ixderia.securevoice.contacts.sync;

import android.database.Cursor;

import java.util.List;

import rx.functions.Action1;

final class CursorCollector implements Action1 {

    private final List items;

    private CursorCollector(List items) {
        this.items = items;
    }

    public static Action1 create(List items) {
        return new CursorCollector(items);
    }

    @Override
    public void call(Object o) {
        ContactsSyncDao.collectItemsFromCursor(items, (Cursor) o);
    }
}
