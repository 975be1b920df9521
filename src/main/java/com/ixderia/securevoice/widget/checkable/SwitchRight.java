/*
 * CheckableRight variant backed by a SwitchCompat from the view_switch_composite layout.
 */
package com.ixderia.securevoice.widget.checkable;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.ixderia.securevoice.R;

public class SwitchRight extends CheckableRight {

    /**
     * Set from onBindView while the superclass constructor runs; an initializer here would
     * overwrite it with null afterwards.
     */
    private SwitchCompat switchView;

    public SwitchRight(Context context) {
        super(context);
    }

    public SwitchRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View rootView) {
        switchView = (SwitchCompat) rootView.findViewById(R.id.switch_composite_view);
        // Saving is turned off so instances sharing this child id cannot restore one another's
        // checked state.
        switchView.setSaveEnabled(false);
    }

    @Override
    protected CompoundButton getCompoundButton() {
        return switchView;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_switch_composite;
    }

}
