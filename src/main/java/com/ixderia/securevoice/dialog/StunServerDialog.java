/*
 * Edits the STUN server address, a global setting. The field is filled from settings, and on OK
 * the text is stored unchecked and a refresh is broadcast.
 */
package com.ixderia.securevoice.dialog;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class StunServerDialog extends EditTextSettingsDialog{

    @Override
    protected void loadValues(){
        titleView.setText(R.string.pref_stun_server);
        mEditText.setText(settings.getStunServer());
    }

    @Override
    protected String getDialogTag(){
        return "StunServerDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // Stored as typed, so clearing the field saves an empty server address.
        settings.setStunServer(value);
        Broadcaster.sendRefreshData(getActivity());
    }

}
