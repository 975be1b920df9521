// Plain implementation of the stand-in LinphoneCallParams: keeps the values set on it.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

class LinphoneCallParamsImpl implements LinphoneCallParams {
    boolean video, lowBandwidth;
    int audioBandwidth;
    LinphoneCore.MediaEncryption encryption = LinphoneCore.MediaEncryption.None;
    PayloadType audioCodec, videoCodec;
    final Map<String, String> headers = new HashMap<String, String>();

    LinphoneCallParamsImpl copy() {
        LinphoneCallParamsImpl p = new LinphoneCallParamsImpl();
        p.video = video;
        p.lowBandwidth = lowBandwidth;
        p.audioBandwidth = audioBandwidth;
        p.encryption = encryption;
        p.audioCodec = audioCodec;
        p.videoCodec = videoCodec;
        p.headers.putAll(headers);
        return p;
    }

    public boolean getVideoEnabled() { return video; }
    public void setVideoEnabled(boolean enabled) { video = enabled; }
    public void setAudioBandwidth(int value) { audioBandwidth = value; }
    public String getCustomHeader(String name) { return headers.get(name); }
    public boolean isLowBandwidthEnabled() { return lowBandwidth; }
    public LinphoneCore.MediaEncryption getMediaEncryption() { return encryption; }
    public void setMediaEncryption(LinphoneCore.MediaEncryption menc) { encryption = menc; }
    public PayloadType getUsedAudioCodec() { return audioCodec; }
    public PayloadType getUsedVideoCodec() { return videoCodec; }
    public VideoSize getSentVideoSize() { return video ? new VideoSize(640, 480) : new VideoSize(0, 0); }
    public VideoSize getReceivedVideoSize() { return getSentVideoSize(); }
}
