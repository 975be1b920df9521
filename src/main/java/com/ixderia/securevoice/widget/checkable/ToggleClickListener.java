/*
 * Click listener that flips the row's button, so tapping anywhere on the row changes its checked
 * state.
 */
package com.ixderia.securevoice.widget.checkable;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final CheckableRight right;

    ToggleClickListener(CheckableRight right) {
        this.right = right;
    }

    @Override
    public void onClick(View v) {
        right.toggle();
    }

}
