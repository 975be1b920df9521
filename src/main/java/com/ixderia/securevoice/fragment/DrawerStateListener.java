/*
 * Callbacks for a drawer being toggled, opened or closed.
 */
package com.ixderia.securevoice.fragment;

public interface DrawerStateListener {
    void onDrawerToggled(boolean selected);
    void onDrawerOpened();
    void onDrawerClosed();
}
