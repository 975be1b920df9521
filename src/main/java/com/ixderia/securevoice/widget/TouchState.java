/*
 * Slide gesture states chosen by IncomingCallTouchListener from zone, action and prior state.
 */
package com.ixderia.securevoice.widget;

enum TouchState {
    NO_TOUCH,
    DRAG,
    TOUCH_ACCEPT,
    TOUCH_DECLINE,
    ACCEPT,
    DECLINE,
    COMPLETE
}
