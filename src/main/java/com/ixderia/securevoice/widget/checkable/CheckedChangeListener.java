/*
 * Notified with the row and its new checked state on every change.
 */
package com.ixderia.securevoice.widget.checkable;

public interface CheckedChangeListener {

    void onCheckedChange(CheckableRight right, boolean isChecked);

}
