/*
 * Shared Runnable that calls CoreManager.reconnect each time it runs; getInstance returns the same
 * instance every time.
 */
package com.ixderia.securevoice;

final class ReconnectRunnable implements Runnable{

    private static final ReconnectRunnable INSTANCE = new ReconnectRunnable();

    private ReconnectRunnable() {
        // singleton
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        CoreManager.reconnect();
    }
}
