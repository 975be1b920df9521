/*
 * Runnable that onForceLoad queues on the loader's single-thread executor. Running it performs a
 * full load through loadInPool, with rows handed to the worker pool.
 */
package com.ixderia.securevoice.contactloader;

final class LoadContactsInPoolTask implements Runnable {

    private final ContactsLoader loader;

    private LoadContactsInPoolTask(ContactsLoader loader) {
        this.loader = loader;
    }

    public static Runnable create(ContactsLoader loader) {
        return new LoadContactsInPoolTask(loader);
    }

    @Override
    public void run() {
        loader.loadInPool();
    }

}
