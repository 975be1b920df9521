/*
 * Routes every touch on the video view to the scale detector, when one exists, and to the gesture
 * detector, then asks the hosting InCallActivity to show its controls if they are hidden.
 */
package com.ixderia.securevoice.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.ixderia.securevoice.activity.InCallActivity;

class VideoCallTouchListener implements View.OnTouchListener {
    final VideoCallFragment fragment;

    VideoCallTouchListener(final VideoCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (fragment.scaleDetector != null) {
            fragment.scaleDetector.onTouchEvent(event);
        }
        fragment.gestureDetector.onTouchEvent(event);
        ((InCallActivity) fragment.getActivity()).displayVideoControlsIfHidden();
        // Consuming the event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
