/*
 * Plays short view animations that all run for 300 ms: expand and collapse change a view's height,
 * show and hide fade it, and frame animations run as a view's background.
 */
package biz.brisarex.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHelper {
    private static final long DURATION = 300;

    /** Grows the view from nothing to its content height. */
    public static void expand(View view) {
        View parent = (View) view.getParent();
        // Measured at the parent's exact width with no height limit, so the measured height is the
        // full content height at that width; the view must already be attached to a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is set to zero before the view becomes visible, so it first appears at zero
        // height rather than at full size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        run(view, new ExpandAnimation(view, view.getMeasuredHeight()));
    }

    /** Shrinks the view to nothing, then hides it. */
    public static void collapse(View view) {
        // Uses the height from the view's last measure pass.
        run(view, new CollapseAnimation(view, view.getMeasuredHeight()));
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
        run(view, new AlphaAnimation(0f, 1f));
    }

    public static void hide(View view) {
        run(view, new AlphaAnimation(1f, 0f));
        view.setVisibility(View.GONE);
    }

    /** Plays a frame-animation drawable as the view's background. */
    public static void startAnimation(View view, int animationRes) {
        view.setBackgroundResource(animationRes);
        ((AnimationDrawable) view.getBackground()).start();
    }

    public static void clearAnimation(View view) {
        view.clearAnimation();
    }

    private static void run(View view, Animation animation) {
        // Every animation passed through here gets the same 300 ms duration.
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
