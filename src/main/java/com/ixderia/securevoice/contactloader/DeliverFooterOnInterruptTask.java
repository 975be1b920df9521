/*
 * Runnable that is posted to the loader's Handler when a load's latch wait is interrupted. The
 * consumer still gets the empty footer even though the cache was cleared.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverFooterOnInterruptTask implements Runnable {

    private final ContactsLoader loader;

    private DeliverFooterOnInterruptTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new DeliverFooterOnInterruptTask(loader);
    }

    @Override
    public void run() {
        loader.deliverFooter();
    }

}
