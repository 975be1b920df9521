/*
 * Packages DrawerMaterialFragment.refreshAccountInfo as a Runnable, built by the static factory,
 * so the refresh can be scheduled as a task.
 */
package com.ixderia.securevoice.fragment;

final class DrawerMaterialRunnable implements Runnable {
    private final DrawerMaterialFragment fragment;

    private DrawerMaterialRunnable(DrawerMaterialFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DrawerMaterialFragment fragment) {
        return new DrawerMaterialRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.refreshAccountInfo();
    }
}
