/*
 * Draws a call's encryption state into a weakly held view. outside is passed on to the secure and
 * not-secure indicators.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.view.View;

import java.lang.ref.WeakReference;

import org.linphone.core.LinphoneCall;

public interface EncryptionRenderer {

    void render(LinphoneCall call, WeakReference<View> view, boolean forceUpdate, boolean outside);

}
