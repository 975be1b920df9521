/*
 * Handler-posted end marker used when the latch wait is interrupted, so consumers still see the
 * empty placeholder that ends the stream.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverEmptyAfterInterruptTask implements Runnable {
    private final ContactsLoader2 loader;

    private DeliverEmptyAfterInterruptTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new DeliverEmptyAfterInterruptTask(loader);
    }

    @Override
    public void run() {
        loader.deliverEmptyPlaceholder();
    }
}
