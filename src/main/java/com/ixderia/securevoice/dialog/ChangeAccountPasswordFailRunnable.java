/*
 * Wraps the dialog's validateNew call in a Runnable; each run calls validateNew on the same
 * dialog, and create is the only factory.
 */
package com.ixderia.securevoice.dialog;

final class ChangeAccountPasswordFailRunnable implements Runnable {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordFailRunnable(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static Runnable create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordFailRunnable(dialog);
	}

	public void run() {
		this.dialog.validateNew();
	}
}
