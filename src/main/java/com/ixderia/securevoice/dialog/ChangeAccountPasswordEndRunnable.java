/*
 * Wraps the dialog's validateConfirm call in a Runnable, so code that takes a task can trigger it;
 * create is the only factory.
 */
package com.ixderia.securevoice.dialog;

final class ChangeAccountPasswordEndRunnable implements Runnable {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordEndRunnable(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static Runnable create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordEndRunnable(dialog);
	}

	public void run() {
		this.dialog.validateConfirm();
	}
}
