/*
 * Action1 that passes each Cursor it receives to ContactsSyncDao.collectContactsFromAccount,
 * together with a captured context and target list. The constructor keeps the caller's list
 * reference rather than a copy, so the caller and this action share the same list.
 */
package com.ixderia.securevoice.contacts.sync;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import rx.functions.Action1;

final class ContactsCursorAction implements Action1 {

    private final Context context;
    private final List contacts;

    private ContactsCursorAction(Context context, List contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public static Action1 create(Context context, List contacts) {
        return new ContactsCursorAction(context, contacts);
    }

    @Override
    public void call(Object o) {
        ContactsSyncDao.collectContactsFromAccount(context, contacts, (Cursor) o);
    }
}
