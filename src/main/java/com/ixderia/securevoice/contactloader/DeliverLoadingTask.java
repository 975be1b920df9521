/*
 * Handler-posted start marker that delivers the loading placeholder. It is queued before any job
 * is scheduled, so it comes before every contact.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverLoadingTask implements Runnable {
    private final ContactsLoader2 loader;

    private DeliverLoadingTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new DeliverLoadingTask(loader);
    }

    @Override
    public void run() {
        loader.deliverLoadingPlaceholder();
    }
}
