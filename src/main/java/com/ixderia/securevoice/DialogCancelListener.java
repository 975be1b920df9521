/*
 * Passes dialog cancel events to DialogHandler.handleCancel along with the Context given at
 * creation; because the constructor is private, instances come only from create.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	private final Context context;
	
	private DialogCancelListener(Context context) {
		this.context = context;
	}
	
	public static DialogInterface.OnCancelListener create(Context context) {
		return new DialogCancelListener(context);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		DialogHandler.handleCancel(context, dialog);
	}
}
