/*
 * Edits the remote provisioning address, a global setting with no account id. The field is filled
 * from settings, and on OK the typed text is stored unchecked and a refresh is broadcast.
 */
package com.ixderia.securevoice.dialog;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class RemoteProvisioningDialog extends EditTextSettingsDialog{

    @Override
    protected void loadValues(){
        titleView.setText(R.string.pref_remote_provisioning_title);
        mEditText.setText(settings.getRemoteProvisioningUrl());
    }

    @Override
    protected String getDialogTag(){
        return "RemoteProvisioningDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        // Stored without any URL check, so an empty or malformed entry is saved as is.
        settings.setRemoteProvisioningUrl(value);
        Broadcaster.sendRefreshData(getActivity());
    }

}
