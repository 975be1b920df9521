/*
 * Keeps spinner choices exclusive by swapping: when a spinner picks an item that another spinner
 * holds, that spinner takes the picker's previous item.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final SpinnerSlots owner;

	SpinnerSelectionListener(SpinnerSlots owner) { this.owner = owner; }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		int myOldSelection = (Integer)owner.selections.get(parent);
		owner.selections.put((Spinner)parent, pos);
		Spinner other = owner.findOtherSelection(pos, (Spinner)parent);
		if (other != null) {
			// Detaching the listener keeps the forced change from starting another swap. Example:
			// A is on 0 and B on 1; when A picks 1, B moves to 0.
			other.setOnItemSelectedListener(null);
			other.setSelection(myOldSelection);
			other.setOnItemSelectedListener(this);
			owner.selections.put(other, myOldSelection);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		owner.selections.put((Spinner)parent, -1);
	}
}
