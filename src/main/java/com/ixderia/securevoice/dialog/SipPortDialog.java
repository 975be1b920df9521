/*
 * Edits the SIP port, a global setting. The typed text is parsed as an int and stored, and a data
 * refresh is broadcast afterwards.
 */
package com.ixderia.securevoice.dialog;

import android.text.InputType;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.broadcast.Broadcaster;

public class SipPortDialog extends EditTextSettingsDialog{

    @Override
    protected void loadValues(){
        titleView.setText(R.string.pref_sip_port_title);
        mEditText.setText(settings.getSipPort());
        // The decimal flag still allows a dot on the keyboard, but parseInt then rejects text like
        // "5060.5".
        mEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected String getDialogTag(){
        return "SipPortDialog";
    }

    @Override
    protected void saveValue(){
        // -1 is stored when the entered text is not a number
        int value = -1;

        try{
            // parseInt also fails on an empty field and on values outside the int range, such as
            // "99999999999". All of these fall through to the default.
            value = Integer.parseInt(mEditText.getText().toString());
        }catch(NumberFormatException e){}

        // No range check runs before storing, so any parsed int is saved, negative ones included.
        settings.setSipPort(value);
        Broadcaster.sendRefreshData(getActivity());
    }

}
