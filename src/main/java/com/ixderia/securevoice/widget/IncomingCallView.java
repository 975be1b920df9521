/*
 * Draws an answer/decline slider and turns touch positions into a one-time accept or decline
 * decision. Package-level methods classify a touch point into a zone, move the white knob and
 * change the TouchState, and each ends with invalidate so onDraw repaints from state and cursorX.
 * Once setState reports ACCEPT or DECLINE to an attached SlideActionListener, the slider is locked
 * and every later state change is ignored.
 */
package com.ixderia.securevoice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider of the incoming-call screen: the knob starts in the middle; dragged to the left end it
 * answers, to the right end it declines (IncomingCallTouchListener reads the gesture).
 */
public class IncomingCallView extends View {
    /**
     * Current phase of the slider; COMPLETE is final because setState returns early from it.
     */
    TouchState state = TouchState.NO_TOUCH;
    private SlideActionListener listener;
    /**
     * -1 marks that no drag is in progress, which makes onDraw centre the knob.
     */
    private float cursorX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IncomingCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new IncomingCallTouchListener(this));
    }

    public void setSlideActionListener(SlideActionListener listener) {
        this.listener = listener;
    }

    /**
     * Classifies a point as OUTSIDE the bounds, ACCEPT within one view height of the left edge,
     * DECLINE within one view height of the right edge, or BETWEEN; e.g. width 500 and height 100
     * give x 50 ACCEPT, x 450 DECLINE, x 250 BETWEEN, and x exactly 100 BETWEEN.
     */
    TouchZone resolveTouchZone(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) return TouchZone.OUTSIDE;
        // The end zones are squares as wide as the view is high, which covers the end circles
        // drawn by onDraw.
        float end = getHeight();
        if (x < end) return TouchZone.ACCEPT;
        if (x > getWidth() - end) return TouchZone.DECLINE;
        return TouchZone.BETWEEN;
    }

    /**
     * The knob follows the raw touch x with no clamping to the track.
     */
    void moveCursor(MotionEvent event) {
        cursorX = event.getX();
        invalidate();
    }

    /**
     * ACCEPT and DECLINE are reported once; the slider then stays COMPLETE.
     */
    void setState(TouchState newState) {
        // After COMPLETE even NO_TOUCH is ignored, so the knob stays where the deciding drag left
        // it.
        if (state == TouchState.COMPLETE) return;
        state = newState;
        if (newState == TouchState.NO_TOUCH) cursorX = -1;
        // With no listener attached, ACCEPT or DECLINE is only stored and not made COMPLETE, so
        // the same decision can be reported later.
        if ((newState == TouchState.ACCEPT || newState == TouchState.DECLINE) && listener != null) {
            // COMPLETE is set before the callback runs, so a setState call made from inside the
            // listener has no effect.
            state = TouchState.COMPLETE;
            if (newState == TouchState.ACCEPT) listener.onAccept();
            else listener.onDecline();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height: the track's corner radius and the vertical centre of all three
        // circles.
        float r = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
        paint.setColor(state == TouchState.TOUCH_ACCEPT ? Color.GREEN : Color.rgb(0, 150, 0));
        canvas.drawCircle(r, r, r * 0.8f, paint);
        paint.setColor(state == TouchState.TOUCH_DECLINE ? Color.RED : Color.rgb(170, 0, 0));
        canvas.drawCircle(getWidth() - r, r, r * 0.8f, paint);
        paint.setColor(Color.WHITE);
        // The knob's radius is 0.6r, smaller than the 0.8r end circles, so it does not hide them.
        canvas.drawCircle(cursorX < 0 ? getWidth() / 2f : cursorX, r, r * 0.6f, paint);
    }
}
