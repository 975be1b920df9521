/*
 * Receives an accept or a decline action from a slide control.
 */
package com.ixderia.securevoice.widget;

public interface SlideActionListener {
    void onAccept();
    void onDecline();
}
