/*
 * RxJava success callback that captures the new password when it is created. When it is called, it
 * passes that password and the result, cast to Void (whose only value is null), to the dialog's
 * onPasswordChanged.
 */
package com.ixderia.securevoice.dialog;

import rx.functions.Action1;

final class ChangeAccountPasswordSuccessAction implements Action1 {
	private final ChangeAccountPasswordDialog dialog;
	private final String newPassword;

	private ChangeAccountPasswordSuccessAction(ChangeAccountPasswordDialog dialog, String newPassword) {
		this.dialog = dialog;
		this.newPassword = newPassword;
	}

	public static Action1 create(ChangeAccountPasswordDialog dialog, String newPassword) {
		return new ChangeAccountPasswordSuccessAction(dialog, newPassword);
	}

	public void call(Object result) {
		this.dialog.onPasswordChanged(this.newPassword, (Void) result);
	}
}
