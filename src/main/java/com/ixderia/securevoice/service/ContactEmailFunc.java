/*
 * Stateless shared Rx mapper that turns a SecurePackContact into its email1Address field; a null
 * address passes through as null, and any other input type fails the cast.
 */
package com.ixderia.securevoice.service;

import com.ixderia.securevoice.contacts.edit.SecurePackContact;

import rx.functions.Func1;

final class ContactEmailFunc implements Func1 {
    private static final ContactEmailFunc INSTANCE = new ContactEmailFunc();

    private ContactEmailFunc() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return ((SecurePackContact) o).email1Address;
    }
}
