package com.ixderia.securevoice;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Receives the clicks and the cancellation of the dialogs built with the Dialog*Listener classes: a button closes its
 * dialog.
 */
final class DialogHandler {

	private DialogHandler() {
	}

	static void handlePositiveClick(Context context, DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void handleNegativeClick(Context context, DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void handleNeutralClick(Context context, DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	static void handleCancel(Context context, DialogInterface dialog) {
	}
}
