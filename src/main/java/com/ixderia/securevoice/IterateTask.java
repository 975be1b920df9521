/*
 * Timer task that drives the core by calling iterate on each run, skipping runs while the manager
 * is stopped.
 */
package com.ixderia.securevoice;

import java.util.TimerTask;

class IterateTask extends TimerTask {

    final CoreManager manager;

    IterateTask(CoreManager coreManager) {
        this.manager = coreManager;
    }

    @Override
    public void run() {
        if (!manager.stopped) {
            manager.core.iterate();
        }
    }
}
