/*
 * Receives the answer from the ZRTP verification dialog. Accepting marks the token verified and
 * redraws the view as SECURE_VERIFIED, which also removes its click listener. Rejecting clears
 * verification and shows PENDING, so the ZRTP view stays clickable for a later attempt. A null
 * call skips both.
 */
package com.ixderia.securevoice.fragment.encryption;

import com.ixderia.securevoice.dialog.ContactActionCallback;

import java.lang.ref.WeakReference;

import org.linphone.core.LinphoneCall;

class ZrtpDialogListener implements ContactActionCallback {

    final EncryptionRendererImpl renderer;
    final LinphoneCall call;
    final WeakReference reference;

    ZrtpDialogListener(EncryptionRendererImpl renderer, LinphoneCall call, WeakReference reference) {
        this.renderer = renderer;
        this.call = call;
        this.reference = reference;
    }

    @Override
    public void onAccept() {
        if (call != null) {
            call.setAuthenticationTokenVerified(true);
            renderer.applyLevel(SecurityLevel.SECURE_VERIFIED, call, reference, false);
        }
    }

    @Override
    public void onReject() {
        if (call != null) {
            call.setAuthenticationTokenVerified(false);
            renderer.applyLevel(SecurityLevel.PENDING, call, reference, false);
        }
    }

}
