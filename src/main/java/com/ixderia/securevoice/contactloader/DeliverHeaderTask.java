/*
 * Runnable that is posted to the loader's Handler at the start of each load with a cursor, before
 * any row is dispatched. It delivers the empty header.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverHeaderTask implements Runnable {

    private final ContactsLoader loader;

    private DeliverHeaderTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new DeliverHeaderTask(loader);
    }

    @Override
    public void run() {
        loader.deliverHeader();
    }

}
