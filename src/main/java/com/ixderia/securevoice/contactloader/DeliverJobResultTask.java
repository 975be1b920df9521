/*
 * Handler-posted Runnable that carries one ContactLoadJob's single-contact list back through the
 * job to ContactsLoader2.deliverResult, on the handler's thread rather than the pool thread.
 */
package com.ixderia.securevoice.contactloader;

import java.util.List;

final class DeliverJobResultTask implements Runnable {
    private final ContactLoadJob job;
    private final List contacts;

    private DeliverJobResultTask(ContactLoadJob job, List contacts) {
        this.job = job;
        this.contacts = contacts;
    }

    public static Runnable create(ContactLoadJob job, List contacts) {
        return new DeliverJobResultTask(job, contacts);
    }

    @Override
    public void run() {
        job.deliverContacts(contacts);
    }
}
