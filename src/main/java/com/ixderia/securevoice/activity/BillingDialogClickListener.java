/*
 * Forwards a dialog button press, with the dialog and the pressed button's which code, to
 * BillingActivity.onCancelDialogConfirmed on the activity given to create.
 */
package com.ixderia.securevoice.activity;

import android.content.DialogInterface;

final class BillingDialogClickListener implements DialogInterface.OnClickListener {
    private final BillingActivity activity;

    private BillingDialogClickListener(BillingActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BillingActivity activity) {
        return new BillingDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelDialogConfirmed(dialog, which);
    }
}
