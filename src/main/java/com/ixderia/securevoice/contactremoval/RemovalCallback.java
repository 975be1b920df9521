/*
 * Outcome callback for ContactRemovalDialog: onSuccess after a confirmed removal, onCancel after
 * the negative button.
 */
package com.ixderia.securevoice.contactremoval;

public interface RemovalCallback {
    void onCancel();

    void onSuccess();
}
