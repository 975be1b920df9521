/*
 * Keeps one weakly held encryption-indicator view per remote address and redraws it when a call's
 * encryption changes. register stores the view and draws it at once. update resolves call to
 * address key to view through RemoteAddressKeyFunction, ViewLookupFunction and ApplyStateConsumer,
 * and applyState hands the result to EncryptionRendererImpl.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import java8.util.Optional;

import org.linphone.core.LinphoneCall;

public class CallEncryptionPresenter implements CallEncryptionView {

    private EncryptionRenderer renderer;

    private Map<String, WeakReference<View>> viewsByAddress;

    public CallEncryptionPresenter(FragmentActivity activity) {
        renderer = new EncryptionRendererImpl(activity);
        viewsByAddress = new HashMap<>();
    }

    final String remoteAddressKey(LinphoneCall call) {
        return call.getRemoteAddress().asStringUriOnly();
    }

    @Override
    public void register(LinphoneCall call, View view) {
        if (call == null || view == null) return;
        String addressKey = remoteAddressKey(call);
        WeakReference<View> viewRef = new WeakReference<>(view);
        // Registering a second view for the same address replaces the first.
        viewsByAddress.put(addressKey, viewRef);
        update(call, false);
    }

    /**
     * outside is always false on this path.
     */
    void applyState(LinphoneCall call, boolean forceUpdate, WeakReference view) {
        renderer.render(call, view, forceUpdate, false);
    }

    WeakReference findView(String remoteAddressKey) {
        return viewsByAddress.get(remoteAddressKey);
    }

    @Override
    public void clear() {
        viewsByAddress.clear();
    }

    @Override
    public void update(LinphoneCall call, boolean forceUpdate) {
        // Nothing is drawn for a null call, or for an address with no registered view, because the
        // lookup's null result ends the chain.
        Optional.ofNullable(call)
                .map(RemoteAddressKeyFunction.create(this))
                .map(ViewLookupFunction.create(this))
                .ifPresent(ApplyStateConsumer.create(this, call, forceUpdate));
    }

}
