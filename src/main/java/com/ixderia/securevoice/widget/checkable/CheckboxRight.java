/*
 * CheckableRight variant backed by a CheckBox from the checkbox_right layout.
 */
package com.ixderia.securevoice.widget.checkable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixderia.securevoice.R;

public class CheckboxRight extends CheckableRight {

    /**
     * Assigned in onBindView during the superclass constructor; having no initializer keeps that
     * assignment from being overwritten.
     */
    private CheckBox mCheckBox;

    public CheckboxRight(Context context) {
        super(context);
    }

    public CheckboxRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        mCheckBox = (CheckBox) view.findViewById(R.id.checkbox_composite_view);
        // With saving off the box does not restore its own checked state; several instances share
        // this child id, whose saved states would otherwise collide.
        mCheckBox.setSaveEnabled(false);
    }

    @Override
    protected CompoundButton getCompoundButton() {
        return mCheckBox;
    }

    @Override
    protected int getLayout() {
        return R.layout.checkbox_right;
    }

}
