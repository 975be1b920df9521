/*
 * Passes clicks on a dialog's positive button, with the button code, to
 * DialogHandler.handlePositiveClick along with the Context given to create, the only way to get an
 * instance.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.content.DialogInterface;

final class DialogPositiveListener implements DialogInterface.OnClickListener {
	private final Context context;
	
	private DialogPositiveListener(Context context) {
		this.context = context;
	}
	
	public static DialogInterface.OnClickListener create(Context context) {
		return new DialogPositiveListener(context);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHandler.handlePositiveClick(context, dialog, which);
	}
}
