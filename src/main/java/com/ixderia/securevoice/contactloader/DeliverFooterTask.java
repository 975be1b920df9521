/*
 * Runnable that is posted to the loader's Handler after the latch wait returns, whether every
 * worker finished or 30 seconds passed. It delivers the empty footer.
 */
package com.ixderia.securevoice.contactloader;

final class DeliverFooterTask implements Runnable {

    private final ContactsLoader loader;

    private DeliverFooterTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new DeliverFooterTask(loader);
    }

    @Override
    public void run() {
        loader.deliverFooter();
    }

}
