/*
 * Ties a floating action button to nested scrolling in its CoordinatorLayout. Each overridden
 * callback forwards to a public method. onStartNestedScroll accepts a scroll only when its axes
 * equal exactly the vertical axis; onNestedScroll hides a visible button once a scroll consumes
 * vertical distance; onStopNestedScroll posts a FabShowTask that shows the button again after 500
 * ms.
 */
package com.ixderia.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Hides the floating action button while the content scrolls vertically
 * and shows it again shortly after scrolling stops.
 */
@SuppressWarnings("unused, WeakerAccess")
public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * The (Context, AttributeSet) signature lets CoordinatorLayout create the behavior when a
     * layout names it; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    public void scheduleShow(final CoordinatorLayout parent, final FloatingActionButton button, View target) {
        // The task is posted to the button and is never removed here, so every stop schedules its
        // own show, even if a new scroll starts within the 500 ms.
        button.postDelayed(new FabShowTask(this, button), 500);
        super.onStopNestedScroll(parent, button, target);
    }

    public void handleNestedScroll(final CoordinatorLayout parent, final FloatingActionButton button, View target,
                                int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Only consumed vertical movement counts; a scroll whose dy went entirely unconsumed does
        // not hide the button.
        if (dyConsumed != 0 && button.getVisibility() == View.VISIBLE) {
            // user scrolled vertically and the fab is currently visible -> hide the fab
            button.hide();
        }
    }

    public boolean acceptsNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Equality, not a bit test, so a scroll that reports both axes is refused.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return acceptsNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target) {
        scheduleShow(coordinatorLayout, child, target);
    }
}
