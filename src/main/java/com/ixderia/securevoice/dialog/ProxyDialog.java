/*
 * Edits an account's proxy as free text, with a visible help summary and an email-style keyboard.
 * The typed value is saved as is and followed by a data refresh broadcast.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class ProxyDialog extends EditTextAccountDialog {

    @Override
    protected void loadValues(){
        super.loadValues();

        titleView.setText(R.string.pref_proxy);
        summaryView.setText(R.string.pref_help_proxy);
        summaryView.setVisibility(View.VISIBLE);
        mEditText.setText(settings.getProxy(accountId));
        // The email-address variation is only a keyboard hint. It does not validate the proxy
        // text.
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected String getDialogTag(){
        return "ProxyDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // Saves exactly what was typed, including an empty string, for the account picked in
        // super.loadValues.
        settings.setProxy(accountId, value);
        Broadcaster.sendRefreshData(getActivity());
    }
}
