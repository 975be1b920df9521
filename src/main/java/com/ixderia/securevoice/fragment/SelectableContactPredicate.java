/*
 * Shared stateless filter that accepts a contact only when it is starred; every item passed to
 * test must be a Contact, or the cast throws.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.contacts.Contact;

import java8.util.function.Predicate;

final class SelectableContactPredicate implements Predicate {
    private static final SelectableContactPredicate INSTANCE = new SelectableContactPredicate();

    private SelectableContactPredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object item) {
        final Contact contact = (Contact) item;
        return contact.isStarred();
    }
}
