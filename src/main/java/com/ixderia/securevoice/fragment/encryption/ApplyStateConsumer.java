/*
 * Final step of CallEncryptionPresenter.update's Optional chain. Given the weak view reference
 * found for a call's remote address, it asks the presenter to render that call's encryption state
 * into the view. The call and forceUpdate are captured at creation, so a new consumer is built for
 * each update.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.view.View;

import java.lang.ref.WeakReference;

import java8.util.function.Consumer;

import org.linphone.core.LinphoneCall;

final class ApplyStateConsumer implements Consumer<WeakReference<View>> {

    private final CallEncryptionPresenter presenter;
    private final LinphoneCall call;
    private final boolean forceUpdate;

    private ApplyStateConsumer(CallEncryptionPresenter presenter, LinphoneCall call,
            boolean forceUpdate) {
        this.presenter = presenter;
        this.call = call;
        this.forceUpdate = forceUpdate;
    }

    public static Consumer create(CallEncryptionPresenter presenter, LinphoneCall call,
            boolean forceUpdate) {
        return new ApplyStateConsumer(presenter, call, forceUpdate);
    }

    @Override
    public void accept(WeakReference<View> viewRef) {
        presenter.applyState(call, forceUpdate, viewRef);
    }
}
