/*
 * Handles a remove-button click; the button's tag holds its own row, which is handed to the owning
 * manager for removal.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final RowManager owner;

	RemoveClickListener(RowManager owner) { this.owner = owner; }

	@Override
	public void onClick(View v) {
		owner.removeRow((View)v.getTag());
	}
}
