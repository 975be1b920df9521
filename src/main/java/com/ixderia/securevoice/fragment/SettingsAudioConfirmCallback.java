/*
 * Handles the answer from a confirmation dialog about one audio codec. On accept, the codec is
 * enabled in the core. On reject, the codec row is unchecked and the core is left as it was.
 */
package com.ixderia.securevoice.fragment;

import com.ixderia.securevoice.widget.checkable.CheckableRight;
import com.ixderia.securevoice.dialog.ContactActionCallback;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;

class SettingsAudioConfirmCallback implements ContactActionCallback{
    final SettingsAudioFragment fragment;
    final LinphoneCore core;
    final PayloadType type;
    final CheckableRight right;

    SettingsAudioConfirmCallback(SettingsAudioFragment audioFragment, LinphoneCore linphoneCore, PayloadType payloadType, CheckableRight codecRow){
        fragment = audioFragment;
        core = linphoneCore;
        type = payloadType;
        right = codecRow;
    }

    /**
     * On success the row stays checked, matching the codec now enabled in the core.
     */
    @Override
    public void onAccept(){
        try{
            // If the core fails, the error is logged and the checkbox is unchecked.
            core.enablePayloadType(type, true);
        }catch(LinphoneCoreException e){
            // Logs the exception itself with an empty argument array, so no message text is added.
            Log.e(e, new Object[0]);
            right.setChecked(false);
        }
    }

    /**
     * Unchecks the row so the UI does not show a codec that was never enabled.
     */
    @Override
    public void onReject(){
        right.setChecked(false);
    }
}
