/*
 * Callable that returns the manager's getServiceState result, so the state is read when the
 * callable runs, not when it is created.
 */
package com.ixderia.securevoice;

import java.util.concurrent.Callable;

final class ServiceStateCallable implements Callable{

    private final CoreManager manager;

    private ServiceStateCallable(CoreManager manager) {
        this.manager = manager;
    }

    public static Callable of(CoreManager manager) {
        return new ServiceStateCallable(manager);
    }

    @Override
    public Object call() throws Exception {
        return manager.getServiceState();
    }
}
