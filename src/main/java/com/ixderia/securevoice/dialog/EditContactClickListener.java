/*
 * Forwards a click on the edit control to the dialog fragment's editContact. As with the delete
 * listener, the butterknife debouncing base class calls doClick.
 */
package com.ixderia.securevoice.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditContactClickListener extends DebouncingOnClickListener {

    final ContactSheetDialogFragment$$ViewBinder viewBinder;
    final ContactSheetDialogFragment            dialogFragment;

    EditContactClickListener(final ContactSheetDialogFragment$$ViewBinder viewBinder,
                             final ContactSheetDialogFragment dialogFragment) {

        this.viewBinder = viewBinder;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void doClick(final View view) {
        this.dialogFragment.editContact();
    }
}
