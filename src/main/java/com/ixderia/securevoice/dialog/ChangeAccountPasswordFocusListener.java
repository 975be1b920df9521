/*
 * Relays focus changes from any view this listener is set on to the dialog's onFocusChange, and
 * passes both the view and the gained-or-lost flag through unchanged, so the dialog can tell which
 * view changed.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;

final class ChangeAccountPasswordFocusListener implements View.OnFocusChangeListener {
	private final ChangeAccountPasswordDialog dialog;

	private ChangeAccountPasswordFocusListener(ChangeAccountPasswordDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnFocusChangeListener create(ChangeAccountPasswordDialog dialog) {
		return new ChangeAccountPasswordFocusListener(dialog);
	}

	public void onFocusChange(View view, boolean hasFocus) {
		this.dialog.onFocusChange(view, hasFocus);
	}
}
