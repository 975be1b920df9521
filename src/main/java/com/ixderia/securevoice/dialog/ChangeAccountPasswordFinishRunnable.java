/*
 * Wraps the dialog's validateOld call in a Runnable; each run calls validateOld on the same
 * dialog, and create is the only factory.
 */
package com.ixderia.securevoice.dialog;

final class ChangeAccountPasswordFinishRunnable implements Runnable {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordFinishRunnable(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static Runnable create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordFinishRunnable(dialog);
	}

	public void run() {
		this.dialog.validateOld();
	}
}
