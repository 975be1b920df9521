/*
 * Runnable that is posted to the loader's Handler when the latch wait throws anything other than
 * InterruptedException. The consumer still receives the footer before the error is rethrown.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverFooterOnErrorTask implements Runnable {

    private final ContactsLoader loader;

    private DeliverFooterOnErrorTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new DeliverFooterOnErrorTask(loader);
    }

    @Override
    public void run() {
        loader.deliverFooter();
    }
}
