/*
 * Sizes the view so the image keeps its shape: the width comes from the measure spec and the
 * height is scaled from the drawable's intrinsic height-to-width ratio. With no drawable, or a
 * drawable with no positive intrinsic width, normal ImageView measuring is used instead.
 */
package com.ixderia.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes the measured width and sets its height from the
 * drawable's aspect ratio.
 */
public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The fallback also avoids dividing by zero or a negative width, as drawables without a
        // size report.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        final int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic truncates: a width of 300 with a 400x200 drawable gives 300*200/400 =
        // 150.
        final int newHeight = newWidth * getDrawable().getIntrinsicHeight() /
                getDrawable().getIntrinsicWidth();
        setMeasuredDimension(newWidth, newHeight);
    }
}
