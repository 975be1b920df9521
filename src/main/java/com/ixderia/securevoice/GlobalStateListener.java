/*
 * Callback for Linphone core global state changes, with a message.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;

public interface GlobalStateListener extends SipListener {

    void onGlobalStateChanged(LinphoneCore.GlobalState state, String message);

}
