/*
 * Combines the encryption, call-state and global-state callbacks with message, proxy-registration
 * and connection events, so one implementer receives them all.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

public interface CoreEventListener extends CallEncryptionListener, CallStateListener, GlobalStateListener {

    void onMessage(String message);

    void onProxyRegistration(LinphoneProxyConfig config,
                             LinphoneCore.RegistrationState state, String message);

    void onConnecting();

    void onConnected();
}
