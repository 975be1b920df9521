/*
 * Handler-posted end marker used when the latch wait throws something other than an interrupt. It
 * is queued just before the error is rethrown.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverEmptyAfterFailureTask implements Runnable {
    private final ContactsLoader2 loader;

    private DeliverEmptyAfterFailureTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new DeliverEmptyAfterFailureTask(loader);
    }

    @Override
    public void run() {
        loader.deliverEmptyPlaceholder();
    }
}
