/*
 * Callback reporting a call's encryption state and its auth token.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCall;

public interface CallEncryptionListener extends SipListener {

    void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authToken);
}
