/*
 * Edits an account's prefix in a text field with a person-name keyboard. The text is saved as
 * typed, followed by a refresh broadcast.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class PrefixDialog extends EditTextAccountDialog {

    @Override
    protected void loadValues(){
        super.loadValues();

        titleView.setText(R.string.pref_prefix);
        mEditText.setText(settings.getPrefix(accountId));
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }

    @Override
    protected String getDialogTag(){
        return "PrefixDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // The value is stored without trimming or checking, so an empty field saves an empty
        // prefix.
        settings.setPrefix(accountId, value);
        Broadcaster.sendRefreshData(getActivity());
    }
}
