/*
 * Callback signalling that the SIP layer is ready.
 */
package com.ixderia.securevoice;

public interface ReadyListener extends SipListener {

    void onReady();
}
