/*
 * Base for a row with a title, an optional summary and a compound button on the right, exposing
 * the button's checked state as the row's own Checkable state. Subclasses supply the layout,
 * locate their button in onBindView and return it from getCompoundButton; the base inflates the
 * layout, binds the title and summary views and makes the whole row toggle on click.
 * Checked-change events are forwarded with the row, not the button, as their source.
 */
package com.ixderia.securevoice.widget.checkable;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.Styleables;

public abstract class CheckableRight extends LinearLayout implements Checkable {

    private TextView titleView;

    private TextView summaryView;

    private View mLayout;

    /**
     * Called from init while the superclass constructor runs, before subclass field initializers,
     * so a subclass must store its button in a field declared without an initializer.
     */
    protected abstract void onBindView(View rootView);

    protected abstract CompoundButton getCompoundButton();

    /**
     * The layout must contain the ids looked up in init; a missing click container fails
     * construction.
     */
    protected abstract int getLayout();

    public CheckableRight(Context context) {
        super(context);
        init();
    }

    public CheckableRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes are read after init so the title view exists when setTilte runs.
        readAttributes(context, attrs);
    }

    public CheckableRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CheckableRight);

        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            // getIndex yields only attributes actually set, as indices into the CheckableRight
            // styleable, so unset attributes are skipped.
            int index = a.getIndex(i);

            switch (index) {
                // title attribute
                case 0:
                    setTilte(a.getString(index));
                    break;
            }
        }
        // Returns the TypedArray to its pool; it must not be touched afterwards.
        a.recycle();
    }

    protected void init() {
        final View rootView = inflate(getContext(), getLayout(), this);
        onBindView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.textview_composite_view_title);
        summaryView = (TextView) rootView.findViewById(R.id.textview_composite_view_summary);
        mLayout = rootView.findViewById(R.id.layout_video_view);
        // A click anywhere on this container toggles the button, which also fires any
        // checked-change listener when the state flips.
        mLayout.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public boolean isChecked() {
        return getCompoundButton().isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        getCompoundButton().setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled state is mirrored onto the click container and the button so a disabled row
        // ignores taps; only the title recolors, the summary keeps its color.
        mLayout.setEnabled(enabled);
        getCompoundButton().setEnabled(enabled);
        // Holds a color resource id first, then the resolved color value.
        int color = enabled ? R.color.text_enabled : R.color.text_disabled;
        color = ContextCompat.getColor(getContext(), color);
        titleView.setTextColor(color);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        // Each call wraps the listener anew and replaces any earlier one on the button.
        getCompoundButton().setOnCheckedChangeListener(new CheckedChangeForwarder(this, listener));
    }

    public void setSummary(CharSequence summary) {
        // Setting a summary always makes its view visible; nothing here hides it again.
        summaryView.setVisibility(View.VISIBLE);
        summaryView.setText(summary);
    }

    public void setTextStyle(int typeface) {
        // typeface is a style constant such as Typeface.BOLD, applied to the default family
        // because no Typeface object is passed.
        titleView.setTypeface(null, typeface);
    }

    public void setTilte(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void toggle() {
        getCompoundButton().toggle();
    }

}
