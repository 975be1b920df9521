/*
 * DialogFragment that keeps a string resource id in its arguments and turns it into a platform
 * indeterminate ProgressDialog in onCreateDialog. Because the message lives in the arguments, a
 * dialog the framework recreates shows the same text.
 */
package com.ixderia.securevoice.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Indeterminate progress with a message.
 */
public class ProgressDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "ProgressDialog.ARG_MESSAGE";
    private static final String TAG = "ProgressDialog";

    public void show(FragmentManager fm, @StringRes int message) {
        showWithMessage(fm, message);
    }

    public void showWithMessage(FragmentManager fm, @StringRes int message) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, message);
        // The arguments must be set before show, because onCreateDialog reads them and
        // getArguments() would otherwise be null.
        setArguments(args);
        show(fm, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(getArguments().getInt(ARG_MESSAGE)));
        return dialog;
    }
}
