/*
 * Forwards dialog button clicks to a DialogActionListener's onButtonClick and passes the dialog
 * interface and the which code, so one owner can tell the buttons apart.
 */
package com.ixderia.securevoice.dialog;

import android.content.DialogInterface;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    private final DialogActionListener owner;

    private SettingsDialogClickListener(DialogActionListener owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(DialogActionListener owner) {
        return new SettingsDialogClickListener(owner);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.owner.onButtonClick(dialogInterface, which);
    }
}
