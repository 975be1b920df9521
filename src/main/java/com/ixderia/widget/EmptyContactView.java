/*
 * Placeholder view that inflates a layout holding an image, a summary line, an action line and a
 * not-found line, and switches between two modes. showSummary shows the first three and hides the
 * fourth; showNotFound does the reverse. The texts and the image come from styled XML attributes
 * in the two- and three-argument constructors, or from the public setters.
 */
package com.ixderia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unused")
public class EmptyContactView extends FrameLayout {
    private TextView notFoundText;
    private TextView actionText;
    private TextView summaryText;
    private ImageView image;

    public EmptyContactView(Context context) {
        super(context);
        init();
    }

    public EmptyContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // init has to run first, because applyAttributes calls setters that write to the child
        // views init looks up.
        applyAttributes(context, attrs);
    }

    public EmptyContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.EmptyContactView);
        // getIndexCount covers only attributes that were actually given, so any left unset keep
        // the layout's defaults.
        final int count = a.getIndexCount();

        for (int i = 0; i < count; ++i) {
            int  attr = a.getIndex(i);

            if (attr == StyleIds.EmptyContactView_imageAction) {
                setImage(a.getDrawable(attr));
            } else if (attr == StyleIds.EmptyContactView_textSummary) {
                setTextSummary(a.getString(attr));
            } else if (attr == StyleIds.EmptyContactView_textAction) {
                setTextAction(a.getString(attr));
            } else if (attr == StyleIds.EmptyContactView_textNotFound) {
                setTextNotFound(a.getString(attr));
            }
        }
        // The TypedArray must be recycled once it has been read, and it must not be used
        // afterward.
        a.recycle();
    }

    private void setMode(int mode) {
        // Mode 0 shows the image, summary and action; mode 1 shows only the not-found line; any
        // other value hides all four. No mode is set during construction, so the layout's own
        // visibilities apply until a show method runs.
        image.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        summaryText.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        actionText.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        notFoundText.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    public void showSummary() { setMode(0); }
    public void showNotFound() { setMode(1); }

    protected void init() {
        // An id that is missing from the inflated layout leaves its field null, and the matching
        // setter then throws.
        View view = inflate(getContext(), LayoutIds.view_contacts_empty, this);
        image = (ImageView) view.findViewById(ViewIds.imageview);
        summaryText = (TextView) view.findViewById(ViewIds.textview_summary);
        actionText = (TextView) view.findViewById(ViewIds.textview_action);
        notFoundText = (TextView) view.findViewById(ViewIds.textview_not_found);
    }

    public void setActionListener(OnClickListener listener) {
        actionText.setOnClickListener(listener);
    }

    public void setImage(@DrawableRes int drawable) {
        image.setImageResource(drawable);
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setTextAction(CharSequence text) {
        actionText.setText(text);
    }

    public void setTextNotFound(CharSequence text) {
        notFoundText.setText(text);
    }

    public void setTextSummary(CharSequence text) {
        summaryText.setText(text);
    }
}
