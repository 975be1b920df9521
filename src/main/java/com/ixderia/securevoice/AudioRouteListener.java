/*
 * Callback fired whenever the active audio route switches.
 */
package com.ixderia.securevoice;

public interface AudioRouteListener extends SipListener {

    void onAudioRouteChanged(AudioRoute route);

}
