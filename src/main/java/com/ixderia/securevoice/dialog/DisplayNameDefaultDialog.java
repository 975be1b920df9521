/*
 * Edits the default display name, a global setting with no account id. Saving stores the typed
 * text as is and broadcasts a data refresh so other screens reload it.
 */
package com.ixderia.securevoice.dialog;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class DisplayNameDefaultDialog extends EditTextSettingsDialog{

    @Override
    protected void loadValues(){
        titleView.setText(R.string.pref_display_name);
        mEditText.setText(settings.getDefaultDisplayName());
    }

    @Override
    protected String getDialogTag(){
        return "DisplayNameDefaultDialog";
    }

    @Override
    protected void saveValue(){
        final String value = mEditText.getText().toString();

        settings.setDefaultDisplayName(value);
        // The refresh broadcast goes out after the value is stored, so anything that receives it
        // reads the new name.
        Broadcaster.sendRefreshData(getActivity());
    }

}
