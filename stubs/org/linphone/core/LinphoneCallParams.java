// Stand-in for the SIP engine's call parameters (org.linphone.core); implemented by LinphoneCallParamsImpl.
package org.linphone.core;

/**
 * Lacks engine methods such as addCustomHeader and enableLowBandwidth.
 */
public interface LinphoneCallParams {
    boolean getVideoEnabled();
    void setVideoEnabled(boolean enabled);
    void setAudioBandwidth(int value);
    String getCustomHeader(String name);
    boolean isLowBandwidthEnabled();
    LinphoneCore.MediaEncryption getMediaEncryption();
    void setMediaEncryption(LinphoneCore.MediaEncryption menc);
    PayloadType getUsedAudioCodec();
    PayloadType getUsedVideoCodec();
    VideoSize getSentVideoSize();
    VideoSize getReceivedVideoSize();
}
