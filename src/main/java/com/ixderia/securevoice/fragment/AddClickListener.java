/*
 * Handles an add-button click by asking its row manager for one new empty row with no preferred
 * type.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

class AddClickListener implements View.OnClickListener {
	final RowManager owner;

	AddClickListener(RowManager owner) { this.owner = owner; }

	@Override
	public void onClick(View v) {
		owner.addRow(null, null);
	}
}
