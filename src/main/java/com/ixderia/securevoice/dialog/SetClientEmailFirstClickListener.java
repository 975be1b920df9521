/*
 * Routes a click to the email dialog's onCancelClicked. Instances come only from the static
 * factory, because the constructor is private.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;

final class SetClientEmailFirstClickListener implements android.view.View.OnClickListener {

    private final SetClientEmailDialog dialog;

    private SetClientEmailFirstClickListener(final SetClientEmailDialog dialog) {
        this.dialog = dialog;
    }

    public static android.view.View.OnClickListener create(final SetClientEmailDialog dialog) {

        return new SetClientEmailFirstClickListener(dialog);
    }

    @Override
    public void onClick(final View v) {
        this.dialog.onCancelClicked(v);
    }
}
