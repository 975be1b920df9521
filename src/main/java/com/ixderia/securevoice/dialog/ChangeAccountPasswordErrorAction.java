/*
 * Adapts an RxJava Action1 error callback to the dialog: the untyped argument is cast to Throwable
 * and handed to onPasswordChangeError, so a non-Throwable argument would throw ClassCastException.
 */
package com.ixderia.securevoice.dialog;

import rx.functions.Action1;

final class ChangeAccountPasswordErrorAction implements Action1 {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordErrorAction(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static Action1 create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordErrorAction(dialog);
	}

	public void call(Object error) {
		this.dialog.onPasswordChangeError((Throwable) error);
	}
}
