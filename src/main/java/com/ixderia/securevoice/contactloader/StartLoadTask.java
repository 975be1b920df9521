/*
 * Runnable that onStartLoading runs on the dispatch executor when nothing is cached or content
 * changed. It performs the blocking contact load there.
 */
package com.ixderia.securevoice.contactloader;

final class StartLoadTask implements Runnable {
    private final ContactsLoader2 loader;

    private StartLoadTask(ContactsLoader2 loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader2 loader) {
        return new StartLoadTask(loader);
    }

    @Override
    public void run() {
        loader.reloadContactsInBackground();
    }
}
