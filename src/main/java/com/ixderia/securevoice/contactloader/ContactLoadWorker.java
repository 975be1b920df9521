/*
 * Runnable that loads one contact's details for a ContactsLoader, records it in the shared
 * collection and posts it as a one-element list through the loader's handler via
 * DeliverContactsTask. The latch is counted down once at the end of every run, including
 * interrupted runs and broken contacts, so a waiter can track the batch.
 */
package com.ixderia.securevoice.contactloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.linphone.mediastream.Log;

import com.ixderia.securevoice.contacts.Contact;

class ContactLoadWorker implements Runnable {
    final ContactsLoader loader;
    private final Contact contact;
    private final CountDownLatch latch;
    private final Collection<Contact> loadedContacts;

    public ContactLoadWorker(ContactsLoader loader, Contact contact, CountDownLatch latch, Collection loadedContacts) {
        this.loader = loader;
        this.contact = contact;
        this.latch = latch;
        this.loadedContacts = loadedContacts;
    }

    void deliverContacts(List contacts) {
        loader.deliverResult(contacts);
    }

    @Override
    public void run() {
        if (!Thread.interrupted()) {
            contact.loadDetails(loader.getContext().getContentResolver());
            if (contact.isBroken()) {
                // Broken contacts are logged only; they are neither collected nor delivered.
                Log.w("ignore broken contact: " + contact);

            } else {
                loadedContacts.add(contact);
                List contacts = new ArrayList();
                contacts.add(contact);
                loader.mHandler.post(DeliverContactsTask.create(this, contacts));

            }
        }
        // This must run on every path, or a waiter on the latch blocks until its own timeout.
        latch.countDown();
    }
}
