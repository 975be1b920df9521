/*
 * Runnable whose run calls closeDrawer on the NavigationActivity captured at creation. It holds no
 * other state.
 */
package com.ixderia.securevoice.activity;

final class NavigationRefreshTask implements Runnable {

    private final NavigationActivity activity;

    private NavigationRefreshTask(NavigationActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(NavigationActivity activity) {
        return new NavigationRefreshTask(activity);
    }

    @Override
    public void run() {
        activity.closeDrawer();
    }
}
