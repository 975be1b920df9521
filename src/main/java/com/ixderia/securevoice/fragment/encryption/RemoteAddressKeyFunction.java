/*
 * First mapping step of CallEncryptionPresenter.update. It turns the call into its address key by
 * delegating to remoteAddressKey, so registration and lookup use one key format.
 */
package com.ixderia.securevoice.fragment.encryption;

import java8.util.function.Function;

import org.linphone.core.LinphoneCall;

final class RemoteAddressKeyFunction implements Function<LinphoneCall, String> {

    private final CallEncryptionPresenter presenter;

    private RemoteAddressKeyFunction(CallEncryptionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Function create(CallEncryptionPresenter presenter) {
        return new RemoteAddressKeyFunction(presenter);
    }

    @Override
    public String apply(LinphoneCall call) {
        return presenter.remoteAddressKey(call);
    }
}
