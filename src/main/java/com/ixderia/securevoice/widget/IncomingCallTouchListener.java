/*
 * Turns touch events on an IncomingCallView into slide states: the zone the touch falls in, the
 * event action and the view's current state together pick the next TouchState, which is pushed
 * back to the view on every event. A touch must reach the accept or decline zone while dragging to
 * arm it, and lifting inside the armed zone commits the choice.
 */
package com.ixderia.securevoice.widget;

import android.view.MotionEvent;
import android.view.View;

class IncomingCallTouchListener implements View.OnTouchListener {

    final IncomingCallView view;

    IncomingCallTouchListener(IncomingCallView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchZone zone = view.resolveTouchZone(event);
        int action = event.getActionMasked();
        // Any combination not matched below, such as pressing straight down in ACCEPT from
        // NO_TOUCH, resets to NO_TOUCH.
        TouchState newState = TouchState.NO_TOUCH;

        if (zone == TouchZone.OUTSIDE) {
            newState = TouchState.NO_TOUCH;
        } else if (zone == TouchZone.BETWEEN && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE)) {
            newState = TouchState.NO_TOUCH;
        } else if (zone == TouchZone.ACCEPT && (view.state == TouchState.DRAG || view.state == TouchState.TOUCH_ACCEPT) && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            newState = TouchState.TOUCH_ACCEPT;
        } else if (zone == TouchZone.ACCEPT && view.state == TouchState.TOUCH_ACCEPT && action == MotionEvent.ACTION_UP) {
            newState = TouchState.ACCEPT;
        } else if (zone == TouchZone.DECLINE && (view.state == TouchState.DRAG || view.state == TouchState.TOUCH_DECLINE) && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            newState = TouchState.TOUCH_DECLINE;
        } else if (zone == TouchZone.DECLINE && view.state == TouchState.TOUCH_DECLINE && action == MotionEvent.ACTION_UP) {
            newState = TouchState.DECLINE;
        } else if (zone == TouchZone.BETWEEN) {
            newState = TouchState.DRAG;
            view.moveCursor(event);
        }
        view.setState(newState);
        // Returning true consumes every event, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }

}
