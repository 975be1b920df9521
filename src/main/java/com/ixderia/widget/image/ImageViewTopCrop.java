/*
 * Scales the drawable so it fills the view's width and anchors it at the top-left, so any part
 * taller than the view is cut off at the bottom. Each constructor switches to matrix scaling so
 * the matrix built in setFrame is the one used to draw.
 */
package com.ixderia.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Subclass of ImageView that scales its image to the view's width and crops it from the top.
 */
public class ImageViewTopCrop extends ImageView {

    public ImageViewTopCrop(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTopCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // The factor depends only on the new frame width: a 1080px frame with a 540px-wide
            // drawable gives 2.0 on both axes.
            float scaleFactor = (r - l) / (float) getDrawable().getIntrinsicWidth();
            // Scaling about (0,0) keeps the image's top edge at the view's top, which gives the
            // top crop.
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
