/*
 * Names the two drawer states, open and closed.
 */
package com.ixderia.securevoice.fragment;

enum DrawerState {
    OPEN,
    CLOSE
}
