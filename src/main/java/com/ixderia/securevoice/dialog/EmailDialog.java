/*
 * Shows the account's username without allowing changes. The field is filled and then disabled,
 * and saveValue does nothing, so OK just closes the dialog.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.view.View;

import com.ixderia.securevoice.R;

public class EmailDialog extends EditTextAccountDialog {

    @Override
    protected void loadValues(){
        super.loadValues();

        titleView.setText(R.string.pref_username);
        summaryView.setText(R.string.pref_help_username);
        summaryView.setVisibility(View.VISIBLE);
        mEditText.setText(settings.getUsername(accountId));
        // The email input type is set even though the field is disabled right after, so the text
        // is still laid out as an address.
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        mEditText.setEnabled(false);
    }

    @Override
    protected String getDialogTag(){
        return "EmailDialog";
    }

    @Override
    protected void saveValue(){

    }
}
