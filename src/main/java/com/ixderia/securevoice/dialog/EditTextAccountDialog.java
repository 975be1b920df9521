/*
 * Adds an account id to the text-field settings dialog. It is stored in the arguments under
 * "AccountID" and read back at the start of loadValues.
 */
package com.ixderia.securevoice.dialog;

import android.os.Bundle;

public abstract class EditTextAccountDialog extends EditTextSettingsDialog{

    protected int accountId;

    public EditTextSettingsDialog setAccountId(final int accountId){
        Bundle args = new Bundle();

        args.putInt("AccountID", accountId);

        setArguments(args);

        return this;
    }

    @Override
    protected void loadValues(){
        // Subclasses call super.loadValues first, so accountId is set before they read account
        // settings. It is 0 when the key is absent.
        accountId = getArguments().getInt("AccountID", 0);
    }

}
