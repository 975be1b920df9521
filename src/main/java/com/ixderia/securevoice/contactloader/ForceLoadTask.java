/*
 * Runnable that onForceLoad runs on the dispatch executor, so the blocking contact load happens
 * off the caller's thread.
 */
package com.ixderia.securevoice.contactloader;

final class ForceLoadTask implements Runnable {
    private final ContactsLoader2 loader;

    private ForceLoadTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new ForceLoadTask(loader);
    }

    @Override
    public void run() {
        loader.forceReloadContacts();
    }
}
