package com.ixderia.securevoice.contactloader;

import java.util.List;

/**
 * Posted to the loader's handler so the single-contact list is delivered on the handler's thread.
 */
final class DeliverContactsTask implements Runnable {
    private final ContactLoadWorker task;
    private final List contacts;

    private DeliverContactsTask(ContactLoadWorker task, List contacts) {
        this.task = task;
        this.contacts = contacts;
    }

    public static Runnable create(ContactLoadWorker task, List contacts) {
        return new DeliverContactsTask(task, contacts);
    }

    @Override
    public void run() {
        task.deliverContacts(contacts);
    }
}
