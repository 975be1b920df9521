/*
 * Edits an account's expire value as digits only and stores the typed text as a string for that
 * account, followed by a data refresh broadcast.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class ExpireDialog extends EditTextAccountDialog {

    @Override
    protected void loadValues(){
        super.loadValues();

        titleView.setText(R.string.pref_expire_title);
        mEditText.setText(settings.getExpire(accountId));
        mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The key listener accepts only the ten digits, so the decimal point allowed by the input
        // type cannot be typed. "3600" is accepted; "36.5" ends up as "365".
        mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    @Override
    protected String getDialogTag(){
        return "ExpireDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // An empty field is stored as an empty string. Nothing here checks the value.
        settings.setExpire(accountId, value);
        Broadcaster.sendRefreshData(getActivity());
    }
}
