/*
 * Passes clicks on a dialog's negative button, with the button code, to
 * DialogHandler.handleNegativeClick along with the Context given to create, the only way to get an
 * instance.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.content.DialogInterface;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	private DialogNegativeListener(Context context) {
		this.context = context;
	}
	
	public static DialogInterface.OnClickListener create(Context context) {
		return new DialogNegativeListener(context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {	
		DialogHandler.handleNegativeClick(context, dialog, which);
	}
}
