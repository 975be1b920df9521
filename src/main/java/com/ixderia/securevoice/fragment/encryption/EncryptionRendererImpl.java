/*
 * Turns a call's media encryption into an indicator state, and for unverified ZRTP calls lets the
 * user confirm the authentication token in a dialog. render maps the call through securityLevelOf,
 * and applyLevel updates the view. A click on a clickable view opens showVerifyDialog, whose
 * ZrtpDialogListener calls applyLevel again with the user's answer.
 */
package com.ixderia.securevoice.fragment.encryption;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.dialog.OkCancelDialog;
import com.ixderia.securevoice.widget.encryption.EncryptionStatusListener;

import java.lang.ref.WeakReference;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class EncryptionRendererImpl implements EncryptionRenderer {

    /**
     * Held weakly so the renderer does not keep the activity alive. Once the activity is gone,
     * drawing and the dialog do nothing.
     */
    private WeakReference<FragmentActivity> activityRef;

    public EncryptionRendererImpl(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    void applyLevel(SecurityLevel securityLevel, LinphoneCall call, WeakReference<View> viewRef, boolean outside) {
        if (getActivity() == null || viewRef == null) return;
        // The view must implement EncryptionStatusListener, or this cast throws
        // ClassCastException.
        EncryptionStatusListener view = (EncryptionStatusListener) viewRef.get();
        if (view == null) return;

        switch (securityLevel) {
            case SECURE:
                view.setSecure(outside);
                break;
            case SECURE_VERIFIED:
                view.setVerified(call.getAuthenticationToken());
                break;
            case NOT_SECURE:
                view.setNotSecure(outside);
                break;
            case PENDING:
                view.showPending();
                break;
        }
        boolean isZRTP = call.getCurrentParamsCopy()
                .getMediaEncryption() == LinphoneCore.MediaEncryption.ZRTP;
        // Clickability follows the level passed in, not the call's stored flag. SECURE_VERIFIED
        // from onAccept removes the listener, while PENDING on a ZRTP call sets it again. Passing
        // null clears any earlier listener.
        boolean isVerified = securityLevel == SecurityLevel.SECURE_VERIFIED;
        // only an unverified ZRTP call offers the verification dialog
        boolean isClickable = isZRTP && isVerified == false;
        ((View) view).setOnClickListener(isClickable ? ZrtpClickListener.create(this, call, viewRef) : null);
    }

    private void showVerifyDialog(LinphoneCall call, WeakReference<View> viewRef) {
        if (getActivity() == null) return;
        // The dialog title is the call's authentication token, and the answer goes to
        // ZrtpDialogListener with the same view reference.
        new OkCancelDialog()
                .setLayoutRes(R.layout.dialog_material_zrtp)
                .setTitle(call.getAuthenticationToken())
                .setMessage(getActivity().getString(R.string.zrtp_help_material))
                .setCallback(new ZrtpDialogListener(this, call, viewRef))
                .show(getActivity().getSupportFragmentManager(), "ZRTP_TAG");
    }

    private FragmentActivity getActivity() {
        return activityRef.get();
    }

    /**
     * None gives NOT_SECURE and SRTP gives SECURE. ZRTP gives SECURE_VERIFIED once the token is
     * verified and SECURE before that. Any other value throws, and PENDING never comes from here.
     */
    @NonNull
    public static SecurityLevel securityLevelOf(LinphoneCall call) {
        LinphoneCore.MediaEncryption mediaEncryption = call.getCurrentParamsCopy()
                .getMediaEncryption();
        if (mediaEncryption == LinphoneCore.MediaEncryption.None)
            return SecurityLevel.NOT_SECURE;
        else if (mediaEncryption == LinphoneCore.MediaEncryption.SRTP)
            return SecurityLevel.SECURE;
        else if (mediaEncryption == LinphoneCore.MediaEncryption.ZRTP)
            return call.isAuthenticationTokenVerified() ? SecurityLevel.SECURE_VERIFIED : SecurityLevel.SECURE;
        throw new IllegalStateException("unknown encryption: " + mediaEncryption);
    }

    /**
     * The clicked view is ignored, and the dialog works on the stored reference.
     */
    void onViewClick(LinphoneCall call, WeakReference viewRef, View view) {
        showVerifyDialog(call, viewRef);
    }

    @Override
    public void render(LinphoneCall call, WeakReference<View> view, boolean forceUpdate,
            boolean outside) {
        // A null call draws nothing. Otherwise the level is read afresh from the call on each
        // render.
        if (call == null) return;
        SecurityLevel securityLevel = securityLevelOf(call);
        applyLevel(securityLevel, call, view, outside);
    }

}
