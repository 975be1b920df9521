/*
 * Relays core events to an optional delegate. Call state, encryption and registration events also
 * go to the listeners that CoreManager keeps registered for the given manager. The delegate always
 * runs before those listeners. Before either of them, a call entering OutgoingInit or
 * IncomingReceived triggers CoreManager.onCallStarting, which is told whether the conference is
 * empty.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

class ForwardingListener implements CoreEventListener {

    /**
     * May be null; every forwarding method checks it, so events then reach only the registered
     * listeners or nobody.
     */
    private CoreEventListener delegate;
    final CoreManager manager;

    ForwardingListener(CoreManager manager, CoreEventListener coreEventListener) {
        this.manager = manager;
        this.delegate = coreEventListener;
    }

    @Override
    public void onMessage(String message) {
        if (delegate != null) {
            delegate.onMessage(message);
        }
    }

    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {
        // Only the first state of each outgoing or incoming call starts this hook; a conference
        // size of 0 marks the call as single, and a size of 2 marks it as not single.
        if (state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.IncomingReceived) {
            boolean isSingleCall = manager.core.getConferenceSize() == 0;
            CoreManager.onCallStarting(manager, call, isSingleCall);
        }
        if (delegate != null) {
            delegate.onCallStateChanged(call, state, message);
        }
        // The listener list is requested from CoreManager on every event rather than cached here.
        for (CallStateListener listener : CoreManager.getListeners(manager, CallStateListener.class)) {
            listener.onCallStateChanged(call, state, message);
        }
    }

    @Override
    public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authToken) {
        if (delegate != null) {
            delegate.onCallEncryptionChanged(call, encrypted, authToken);
        }
        for (CallEncryptionListener listener : CoreManager.getListeners(manager, CallEncryptionListener.class)) {
            listener.onCallEncryptionChanged(call, encrypted, authToken);
        }
    }

    @Override
    public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {
        // Global state, connection and message events go to the delegate only.
        if (delegate != null) {
            delegate.onGlobalStateChanged(state, message);
        }
    }

    @Override
    public void onProxyRegistration(LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
        if (delegate != null) {
            delegate.onProxyRegistration(cfg, state, message);
        }
        for (RegistrationListener listener : CoreManager.getListeners(manager, RegistrationListener.class)) {
            listener.onRegistrationStateChanged(cfg, state, message);
        }
    }

    @Override
    public void onConnecting() {
        if (delegate != null) {
            delegate.onConnecting();
        }
    }

    @Override
    public void onConnected() {
        if (delegate != null) {
            delegate.onConnected();
        }
    }
}
