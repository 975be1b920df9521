/*
 * Passes clicks on a dialog's neutral button, with the button code, to
 * DialogHandler.handleNeutralClick along with the Context given to create, the only way to get an
 * instance.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.content.DialogInterface;

final class DialogNeutralListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	private DialogNeutralListener(Context context) {
		this.context = context;
	}
	
	public static DialogInterface.OnClickListener create(Context context) {
		return new DialogNeutralListener(context);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {	
		DialogHandler.handleNeutralClick(context, dialog, which);
	}
}
