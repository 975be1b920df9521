/*
 * Contract of CallEncryptionPresenter: bind a view to a call, drop all bindings, or refresh one
 * call's display.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.view.View;

import org.linphone.core.LinphoneCall;

public interface CallEncryptionView {

    void register(LinphoneCall call, View view);

    void clear();

    void update(LinphoneCall call, boolean forceUpdate);

}
