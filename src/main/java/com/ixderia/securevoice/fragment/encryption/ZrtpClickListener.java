/*
 * Click handler that applyLevel attaches to an unverified ZRTP call's indicator view. A click
 * makes the renderer open the verification dialog for the captured call. The dialog works on the
 * captured weak reference, and the clicked view is passed on unused by the renderer.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.view.View;

import java.lang.ref.WeakReference;

import org.linphone.core.LinphoneCall;

final class ZrtpClickListener implements View.OnClickListener {

    private final EncryptionRendererImpl renderer;
    private final LinphoneCall call;
    private final WeakReference reference;

    private ZrtpClickListener(EncryptionRendererImpl renderer,
            LinphoneCall call, WeakReference reference) {
        this.renderer = renderer;
        this.call = call;
        this.reference = reference;
    }

    public static View.OnClickListener create(EncryptionRendererImpl renderer,
            LinphoneCall call, WeakReference reference) {
        return new ZrtpClickListener(renderer, call, reference);
    }

    @Override
    public void onClick(View view) {
        renderer.onViewClick(call, reference, view);
    }
}
