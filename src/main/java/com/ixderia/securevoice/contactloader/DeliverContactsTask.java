/*
 * Handler-posted Runnable that returns a ContactLoadWorker's one-element list to that worker,
 * which passes it to its loader's deliverResult on the handler's thread.
 */
package com.ixderia.securevoice.contactloader;

import java.util.List;

final class DeliverContactsTask implements Runnable {
    private final ContactLoadWorker worker;
    private final List contacts;

    private DeliverContactsTask(ContactLoadWorker worker, List contacts) {
        this.worker = worker;
        this.contacts = contacts;
    }

    public static Runnable create(ContactLoadWorker worker, List contacts) {
        return new DeliverContactsTask(worker, contacts);
    }

    @Override
    public void run() {
        worker.deliverContacts(contacts);
    }
}
