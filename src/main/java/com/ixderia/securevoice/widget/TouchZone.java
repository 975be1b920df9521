/*
 * Regions of the incoming-call view that a touch position resolves to.
 */
package com.ixderia.securevoice.widget;

enum TouchZone {
    ACCEPT,
    DECLINE,
    BETWEEN,
    OUTSIDE
}
