/*
 * Mutable pair of a DialogFragment and its String tag, both package-visible and set by the
 * constructor.
 */
package com.ixderia.securevoice.activity;

import android.support.v4.app.DialogFragment;

class DialogHolder {
    DialogFragment dialog;
    String tag;

    public DialogHolder(DialogFragment dialog, String tag) {
        this.dialog = dialog;
        this.tag = tag;
    }
}
