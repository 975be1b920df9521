/*
 * Callback for Linphone call state transitions, with an accompanying message.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCall;

public interface CallStateListener extends SipListener {

    void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);
}
