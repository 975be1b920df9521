/*
 * Declares the two outcomes, accept and reject, that an implementer is called back with.
 */
package com.ixderia.securevoice.dialog;

public interface ContactActionCallback {
    void onAccept();

    void onReject();
}
