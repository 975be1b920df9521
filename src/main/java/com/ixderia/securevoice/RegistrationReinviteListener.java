/*
 * Waits for the owner's proxy to register, then unregisters itself and asks the owner to reinvite
 * its call, so later registrations do not trigger it again.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

class RegistrationReinviteListener implements RegistrationListener {

    final ReinviteHandler owner;

    RegistrationReinviteListener(ReinviteHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onRegistrationStateChanged(LinphoneProxyConfig proxyConfig, LinphoneCore.RegistrationState state, String message) {
        // Identities are compared by string equality; owner.proxyConfig is non-null, because start
        // adds this listener only after checking it.
        if (state == LinphoneCore.RegistrationState.RegistrationOk
                && proxyConfig.getIdentity().equals(owner.proxyConfig.getIdentity())) {
            Log.i(proxyConfig.getIdentity() + " is registered, reinvite if need");
            CoreManager.removeRegistrationListener(this);
            owner.reinvite(owner.core, owner.call);
        }
    }
}
