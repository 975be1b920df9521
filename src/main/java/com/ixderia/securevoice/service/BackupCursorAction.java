/*
 * Rx callback holding one map: each emitted item is cast to a Cursor and given, together with that
 * map, to BackupService.putContactFromCursor, so every cursor it receives shares the same map.
 */
package com.ixderia.securevoice.service;

import android.database.Cursor;

import java.util.Map;

import rx.functions.Action1;

final class BackupCursorAction implements Action1 {
    private final BackupService service;
    private final Map map;

    private BackupCursorAction(BackupService service, Map map) {
        this.service = service;
        this.map = map;
    }

    public static Action1 create(BackupService service, Map map) {
        return new BackupCursorAction(service, map);
    }

    @Override
    public void call(Object o) {
        service.putContactFromCursor(map, (Cursor) o);
    }
}
