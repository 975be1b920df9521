/*
 * Dialog click listener that forwards the dialog and the clicked button index to onSettingsClicked
 * on the NavigationActivity bound at creation.
 */
package com.ixderia.securevoice.activity;

import android.content.DialogInterface;

final class NavigationDialogClickListener implements DialogInterface.OnClickListener {

    private final NavigationActivity activity;

    private NavigationDialogClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(NavigationActivity activity) {
        return new NavigationDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is passed unchanged, so the activity decides what each button does.
        activity.onSettingsClicked(dialog, which);
    }
}
