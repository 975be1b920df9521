/*
 * Runnable that onStartLoading queues when content changed or no cache exists. It reloads through
 * reloadContacts using the worker pool current when it runs.
 */
package com.ixderia.securevoice.contactloader;

final class ReloadContactsTask implements Runnable {

    private final ContactsLoader loader;

    private ReloadContactsTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new ReloadContactsTask(loader);
    }

    @Override
    public void run() {
        loader.reloadContacts();
    }
}
