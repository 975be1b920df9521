/*
 * Runnable bound to one tabs fragment whose run hides the fragment's hint, so the hiding can be
 * queued and run later.
 */
package com.ixderia.securevoice.fragment;

final class TabsRefreshRunnable implements Runnable {
    private final TabsFragment fragment;

    private TabsRefreshRunnable(final TabsFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final TabsFragment fragment) {
        return new TabsRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.hideHint();
    }
}
