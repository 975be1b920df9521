/*
 * Runnable that calls performStop on the held LinphoneService when run, on whichever thread runs
 * it.
 */
package com.ixderia.securevoice.service;

final class ServiceStopRunnable implements Runnable {
    private final LinphoneService service;

    private ServiceStopRunnable(LinphoneService service) {
        this.service = service;
    }

    public static Runnable create(LinphoneService service) {
        return new ServiceStopRunnable(service);
    }

    @Override
    public void run() {
        service.performStop();
    }
}
