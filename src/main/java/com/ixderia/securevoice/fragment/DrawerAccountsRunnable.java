/*
 * Packages DrawerAccountsFragment.showUpdatePasswordDialog as a Runnable, built by the static
 * factory, so the call can be scheduled as a task.
 */
package com.ixderia.securevoice.fragment;

final class DrawerAccountsRunnable implements Runnable {
    private final DrawerAccountsFragment fragment;

    private DrawerAccountsRunnable(DrawerAccountsFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DrawerAccountsFragment fragment) {
        return new DrawerAccountsRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.showUpdatePasswordDialog();
    }
}
