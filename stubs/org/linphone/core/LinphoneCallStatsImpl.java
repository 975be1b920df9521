// Plain implementation of the stand-in LinphoneCallStats: fixed bandwidth figures of a running stream.
package org.linphone.core;

class LinphoneCallStatsImpl implements LinphoneCallStats {
    private final float bandwidth;

    LinphoneCallStatsImpl(float bandwidth) {
        this.bandwidth = bandwidth;
    }

    public IceState getIceState() { return IceState.NotActivated; }
    public float getUploadBandwidth() { return bandwidth; }
    public float getDownloadBandwidth() { return bandwidth; }
}
