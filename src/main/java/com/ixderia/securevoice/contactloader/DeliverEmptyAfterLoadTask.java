/*
 * Handler-posted end marker for a completed or timed-out load. It is queued after the per-contact
 * deliveries, so the empty placeholder arrives last.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverEmptyAfterLoadTask implements Runnable {
    private final ContactsLoader2 loader;

    private DeliverEmptyAfterLoadTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new DeliverEmptyAfterLoadTask(loader);
    }

    @Override
    public void run() {
        loader.deliverEmptyPlaceholder();
    }
}
