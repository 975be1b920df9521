/*
 * Re-sends a running call with its current parameters once the account that carries the call is
 * registered. The constructor picks that account's proxy config from the call direction. start
 * then either reinvites at once, gives up, or waits through a RegistrationReinviteListener that
 * calls back into reinvite.
 */
package com.ixderia.securevoice;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

class ReinviteHandler {

    final LinphoneCore core;
    final LinphoneCall call;
    LinphoneProxyConfig proxyConfig;

    private RegistrationListener registrationListener = new RegistrationReinviteListener(this);

    ReinviteHandler(LinphoneCore core, LinphoneCall call) {
        this.core = core;
        this.call = call;
        LinphoneAddress address;
        // The local side is To for incoming calls and From for outgoing ones; any other direction
        // is rejected.
        if (call.getDirection() == CallDirection.Incoming) {
            address = call.getCallLog().getTo();
        } else if (call.getDirection() == CallDirection.Outgoing) {
            address = call.getCallLog().getFrom();
        } else {
            throw new IllegalArgumentException("unknown direction: " + call.getDirection());
        }
        // The first weakly equal identity wins; with no match, proxyConfig stays null and start
        // aborts.
        for (LinphoneProxyConfig config : core.getProxyConfigList()) {
            if (config.getIdentityAsAddress().equalsWeak(address)) {
                proxyConfig = config;
                break;
            }
        }
    }

    final void reinvite(LinphoneCore core, LinphoneCall call) {
        // Calls not in StreamsRunning, such as paused or ended ones, are left untouched.
        if (call.getState() == LinphoneCall.State.StreamsRunning) {
            core.updateCall(call, call.getCurrentParamsCopy());
        }
    }

    public void start() {
        if (proxyConfig == null) {
            Log.w("found no suitable proxy config, abort reinvitation");
        } else if (proxyConfig.getState() == LinphoneCore.RegistrationState.RegistrationOk) {
            Log.i(proxyConfig.getIdentity() + " is registered already, reinvite now");
            reinvite(core, call);
        } else {
            Log.i("wait for connection...");
            CoreManager.addRegistrationListener(registrationListener);
        }
    }
}
