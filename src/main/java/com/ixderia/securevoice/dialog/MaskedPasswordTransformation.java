/*
 * Makes a password field show every character as '*' except the last one, by wrapping the field's
 * text in a MaskedCharSequence.
 */
package com.ixderia.securevoice.dialog;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class MaskedPasswordTransformation extends PasswordTransformationMethod {

    final PasswordDialog passwordDialog;

    MaskedPasswordTransformation(final PasswordDialog passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public CharSequence getTransformation(final CharSequence source,
                                          final View v) {

        // A new wrapper is made on each call, and it reads straight from source, so later edits
        // show through it.
        return new MaskedCharSequence(this, source);
    }
}
