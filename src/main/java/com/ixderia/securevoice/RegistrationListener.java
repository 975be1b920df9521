/*
 * Callback for a proxy config's registration state changes, with a message.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

public interface RegistrationListener extends SipListener {

    void onRegistrationStateChanged(LinphoneProxyConfig config,
                                    LinphoneCore.RegistrationState state, String message);
}
