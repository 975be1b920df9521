/*
 * Edits one account's AVPF RR interval through the single-text-field dialog of
 * EditTextAccountDialog. saveValue parses the text and stores it, then broadcasts a refresh, only
 * when the text is an integer in range.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class AvpfRrDialog extends EditTextAccountDialog {
    @Override
    protected void loadValues() {
        super.loadValues();
        titleView.setText(R.string.pref_avpf);
        summaryView.setText(R.string.pref_avpf_rr_interval);
        summaryView.setVisibility(View.VISIBLE);
        mEditText.setText(settings.getAccountAvpfRrInterval(accountId));
        // The keypad allows a decimal point, but the value in saveValue goes through
        // Integer.parseInt, so "2.5" lands in the catch and is not saved.
        mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    @Override
    protected String getDialogTag() {
        return "AvpfRrDialog";
    }

    @Override
    protected void saveValue() {
        String interval = mEditText.getText().toString();
        try{
            // Example: "3" is stored as the original string "3". "0", "6", "" and "2.5" are
            // dropped with no message, and the old value stays.
            int intervalInt = Integer.parseInt(interval);

            // only intervals from 1 to 5 are accepted
            if (intervalInt >= 1 && intervalInt <= 5) {
                settings.setAccountAvpfRrInterval(accountId, interval);
                Broadcaster.sendRefreshData(getActivity());
            }
        } catch (NumberFormatException e) {
            // invalid input is ignored
        }
    }
}
