package com.ixderia.securevoice.dialog;

import android.content.DialogInterface;

/**
 * Receives the button clicks of a dialog.
 */
public interface DialogActionListener {
    void onButtonClick(DialogInterface dialog, int which);
}
