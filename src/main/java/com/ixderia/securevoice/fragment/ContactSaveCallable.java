/*
 * Defers saving a contact: the fragment and contact are captured when create is called, and call
 * runs the fragment's saveContact only when invoked, returning its result and letting any
 * exception it throws pass to the caller.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.contacts.edit.SecurePackContact;

import java.util.concurrent.Callable;

final class ContactSaveCallable implements Callable {
    private final ContactEditFragment fragment;
    private final SecurePackContact contact;

    private ContactSaveCallable(final ContactEditFragment fragment,
                                final SecurePackContact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    public static Callable create(final ContactEditFragment fragment,
                                  final SecurePackContact contact) {
        return new ContactSaveCallable(fragment, contact);
    }

    @Override
    public Object call() throws Exception {
        return fragment.saveContact(contact);
    }
}
