/*
 * Forwards a click on a view to the dialog's onCancelClicked method and passes the clicked view
 * along; the static create factory is the only way to build one.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;

final class AcceptCallUpdateOkClickListener implements View.OnClickListener {
	private final AcceptCallUpdateDialog dialog;

	private AcceptCallUpdateOkClickListener(AcceptCallUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(AcceptCallUpdateDialog dialog) {
		return new AcceptCallUpdateOkClickListener(dialog);
	}

	public void onClick(View view) {
		this.dialog.onCancelClicked(view);
	}
}
