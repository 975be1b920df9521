/*
 * Second mapping step of CallEncryptionPresenter.update. It fetches the weak view reference
 * registered for an address key, and a null result empties the Optional so unregistered addresses
 * are not rendered.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.view.View;

import java.lang.ref.WeakReference;

import java8.util.function.Function;

final class ViewLookupFunction implements Function<String, WeakReference<View>> {

    private final CallEncryptionPresenter presenter;

    private ViewLookupFunction(CallEncryptionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Function create(CallEncryptionPresenter presenter) {
        return new ViewLookupFunction(presenter);
    }

    @Override
    public WeakReference<View> apply(String address) {
        return presenter.findView(address);
    }
}
