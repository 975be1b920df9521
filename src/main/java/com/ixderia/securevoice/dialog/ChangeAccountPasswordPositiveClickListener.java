/*
 * Adapts a DialogInterface button click to the dialog's onRetryClicked and forwards the dialog
 * interface and the which code unchanged; instances come only from create, whose return type hides
 * the concrete class.
 */
package com.ixderia.securevoice.dialog;

import android.content.DialogInterface;

final class ChangeAccountPasswordPositiveClickListener implements DialogInterface.OnClickListener {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordPositiveClickListener(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static DialogInterface.OnClickListener create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordPositiveClickListener(dialog);
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.onRetryClicked(dialogInterface, which);
	}
}
