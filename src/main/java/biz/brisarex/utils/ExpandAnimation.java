/*
 * Grows a view's layout height from zero toward a target height, then switches it to WRAP_CONTENT
 * on the final frame.
 */
package biz.brisarex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
    final int targetHeight;
    final View view;

    ExpandAnimation(View view, int targetHeight) {

        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;

        if (interpolatedTime == 1) {
            // On the final frame the content decides the height instead of the fixed target.
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            // Growth is linear: a target of 300 at time 0.5 gives height 150.
            newHeight = (int) (targetHeight * interpolatedTime);
        }
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
