/*
 * Singleton predicate that keeps only contact sources belonging to one of three fixed
 * authenticator account types. loadDeviceContacts uses it so that sync updates and deletes act
 * only on those sources.
 */
package com.ixderia.securevoice.contacts.sync;

import com.ixderia.securevoice.contacts.ContactSource;

import java8.util.function.Predicate;

final class SecureAccountFilter implements Predicate {

    private static final SecureAccountFilter instance = new SecureAccountFilter();

    private SecureAccountFilter() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean test(Object o) {
        // equals is called on the literal, so a null accountType yields false instead of throwing.
        return "com.ixderia.securevoice.authenticator".equals(((ContactSource) o).accountType) ||
                "com.ixderia.securechat.authenticator".equals(((ContactSource) o).accountType) ||
                "com.ixderia.secureemail.authenticator".equals(((ContactSource) o).accountType);
    }
}
