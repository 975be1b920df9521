// Plain implementation of the stand-in LinphoneCallParams: keeps video and encryption as set and the codecs in use; no custom headers, never low-bandwidth.
package org.linphone.core;

class LinphoneCallParamsImpl implements LinphoneCallParams {
    boolean video;
    LinphoneCore.MediaEncryption encryption = LinphoneCore.MediaEncryption.None;
    PayloadType audioCodec, videoCodec;

    LinphoneCallParamsImpl copy() {
        LinphoneCallParamsImpl p = new LinphoneCallParamsImpl();
        p.video = video;
        p.encryption = encryption;
        p.audioCodec = audioCodec;
        p.videoCodec = videoCodec;
        return p;
    }

    public boolean getVideoEnabled() { return video; }
    public void setVideoEnabled(boolean enabled) { video = enabled; }
    /**
     * Ignored here; the engine applies this limit.
     */
    public void setAudioBandwidth(int value) { }
    public String getCustomHeader(String name) { return null; }
    public boolean isLowBandwidthEnabled() { return false; }
    public LinphoneCore.MediaEncryption getMediaEncryption() { return encryption; }
    public void setMediaEncryption(LinphoneCore.MediaEncryption menc) { encryption = menc; }
    public PayloadType getUsedAudioCodec() { return audioCodec; }
    public PayloadType getUsedVideoCodec() { return videoCodec; }
    /**
     * Fixed 640x480 with video; the engine reports the negotiated sizes.
     */
    public VideoSize getSentVideoSize() { return video ? new VideoSize(640, 480) : new VideoSize(0, 0); }
    public VideoSize getReceivedVideoSize() { return getSentVideoSize(); }
}
