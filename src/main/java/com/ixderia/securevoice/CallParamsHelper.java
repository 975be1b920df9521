/*
 * Lazily created singleton that sets video and audio-bandwidth options on Linphone call
 * parameters. applyCallParams reads isVideoEnabled, which depends only on videoMode.
 */
package com.ixderia.securevoice;

import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;

public class CallParamsHelper {

    private static CallParamsHelper instance;
    private int videoMode = 0;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public final static synchronized CallParamsHelper getInstance() {
        if (instance == null) instance = new CallParamsHelper();
        return instance;
    }

    private CallParamsHelper() {
    }

    public void applyCallParams(LinphoneCore core, LinphoneCallParams params) {
        // Null params are ignored. Otherwise video off sets audio bandwidth to 40, and video on
        // sets it to 0.
        if (params != null) {
            if (!isVideoEnabled()) {
                params.setVideoEnabled(false);
                params.setAudioBandwidth(40);
            } else {
                params.setVideoEnabled(true);
                params.setAudioBandwidth(0);
            }
        }
    }

    public boolean isVideoEnabled() {
        // Only videoMode 2 counts as video disabled.
        return videoMode != 2;
    }
}
