/*
 * Edits an account's password in a masked text field. Saving stores the text and broadcasts a
 * refresh only when the field is not empty.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class PasswordDialog extends EditTextAccountDialog {

    @Override
    protected void loadValues(){
        super.loadValues();

        titleView.setText(R.string.pref_passwd);
        summaryView.setText(R.string.pref_help_password);
        // The help text is set but then hidden, so the summary stays out of view.
        summaryView.setVisibility(View.GONE);
        mEditText.setText(settings.getPassword(accountId));
        mEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // MaskedPasswordTransformation is given this dialog and decides how the typed characters
        // are displayed.
        mEditText.setTransformationMethod(new MaskedPasswordTransformation(this));
    }

    @Override
    protected String getDialogTag(){
        return "PasswordDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // An empty field leaves the stored password unchanged, and then no refresh is broadcast.
        if(!TextUtils.isEmpty(value)){
            settings.setPassword(accountId, value);
            Broadcaster.sendRefreshData(getActivity());
        }
    }
}
