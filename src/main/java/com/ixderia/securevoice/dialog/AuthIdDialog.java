/*
 * Edits the authentication user id of one account through the single-text-field dialog of
 * EditTextAccountDialog. loadValues fills the field with the stored id and sets up the help text.
 * saveValue stores the text as typed and broadcasts a refresh.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class AuthIdDialog extends EditTextAccountDialog {
    @Override
    protected void loadValues() {
        super.loadValues();
        titleView.setText(R.string.pref_auth_userid);
        summaryView.setText(R.string.pref_help_auth_userid);
        summaryView.setVisibility(View.VISIBLE);
        mEditText.setText(settings.getAccountAuthUserId(accountId));
        // Uses an email-address keyboard variant, because auth ids are often written like
        // addresses.
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected String getDialogTag() {
        return "AuthIdDialog";
    }

    @Override
    protected void saveValue() {
        // Not trimmed or checked, so an empty field stores an empty id.
        String authId = mEditText.getText().toString();
        settings.setAccountAuthUserId(accountId, authId);
        Broadcaster.sendRefreshData(getActivity());
    }

}
