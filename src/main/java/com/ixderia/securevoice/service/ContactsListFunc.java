/*
 * Stateless shared Rx mapper: the emitted item must be a Context, and the result is
 * ContactsSyncDao.getAllContacts for that Context with a null second argument.
 */
package com.ixderia.securevoice.service;

import android.content.Context;

import com.ixderia.securevoice.contacts.sync.ContactsSyncDao;

import rx.functions.Func1;

final class ContactsListFunc implements Func1 {
    private static final ContactsListFunc INSTANCE = new ContactsListFunc();

    private ContactsListFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ContactsSyncDao.getAllContacts((Context) o, null);
    }
}
