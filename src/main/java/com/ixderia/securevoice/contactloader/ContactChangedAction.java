/*
 * Rx subscriber that passes each throttled contact change event on to the ContactsLoader2 it was
 * created for.
 */
package com.ixderia.securevoice.contactloader;

import rx.functions.Action1;

final class ContactChangedAction implements Action1<ContactChangeEvent> {
    private final ContactsLoader2 loader;

    private ContactChangedAction(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Action1<ContactChangeEvent> create(ContactsLoader2 loader) {
        return new ContactChangedAction(loader);
    }

    @Override
    public void call(ContactChangeEvent contactChangeEvent) {
        // The loader ignores events whose selfChange flag is set and marks its content changed for
        // all others.
        loader.onContactsChanged(contactChangeEvent);

    }
}
