/*
 * A thin horizontal rule: a faint translucent view whose measured height is fixed at one pixel.
 */
package com.ixderia.securevoice.widget;

import android.content.Context;
import android.view.View;

/**
 * A one-pixel-high line between rows.
 */
public class DividerView extends View {

    public DividerView(Context context) {
        super(context);
        setBackgroundColor(0x1F000000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; the width takes the parent's spec size, or the suggested
        // minimum width when the spec is unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 1);
    }
}
