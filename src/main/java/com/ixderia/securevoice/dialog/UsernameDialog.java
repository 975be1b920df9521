/*
 * Edits the user name in a text settings dialog: loadValues fills the title and the field from
 * settings, and saveValue writes the field text back and broadcasts a refresh so views can reload.
 */
package com.ixderia.securevoice.dialog;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class UsernameDialog extends EditTextSettingsDialog {

    @Override
    protected void loadValues() {
        titleView.setText(R.string.pref_user_name_title);
        mEditText.setText(settings.getUserName());
    }


    @Override
    protected String getDialogTag() {
        return "UsernameDialog";
    }

    @Override
    protected void saveValue() {
        // The text is saved as entered, and an empty string is stored without any check.
        String username = mEditText.getText().toString();
        settings.setUserName(username);
        Broadcaster.sendRefreshData(getActivity());
    }
}
