/*
 * Adapts the button's checked-change callback to CheckedChangeListener, reporting the enclosing
 * row instead of the button so listeners can tell rows apart.
 */
package com.ixderia.securevoice.widget.checkable;

import android.widget.CompoundButton;

class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    final CheckableRight right;
    final CheckedChangeListener listener;

    CheckedChangeForwarder(CheckableRight right, CheckedChangeListener listener) {
        this.right = right;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onCheckedChange(right, isChecked);
    }

}
