/*
 * Forwards a click on a view to the dialog's onOkClicked method and passes the clicked view along;
 * the static create factory is the only way to build one.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;

final class AcceptCallUpdateCancelClickListener implements View.OnClickListener {
	private final AcceptCallUpdateDialog dialog;

	private AcceptCallUpdateCancelClickListener(AcceptCallUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(AcceptCallUpdateDialog dialog) {
		return new AcceptCallUpdateCancelClickListener(dialog);
	}

	public void onClick(View view) {
		this.dialog.onOkClicked(view);
	}
}
