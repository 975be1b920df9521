/*
 * Adapts a DialogInterface button click to the dialog's onNegativeClicked and forwards the dialog
 * interface and the which code unchanged; instances come only from create, whose return type hides
 * the concrete class.
 */
package com.ixderia.securevoice.dialog;

import android.content.DialogInterface;

final class ChangeAccountPasswordNegativeClickListener implements DialogInterface.OnClickListener {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordNegativeClickListener(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static DialogInterface.OnClickListener create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordNegativeClickListener(dialog);
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.onNegativeClicked(dialogInterface, which);
	}
}
