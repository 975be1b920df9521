// Stand-in for the SIP engine's call statistics (org.linphone.core); implemented by LinphoneCallStatsImpl.
package org.linphone.core;

public interface LinphoneCallStats {
    class IceState {
        public static final IceState NotActivated = new IceState("Not activated");
        private final String name;
        private IceState(String name) { this.name = name; }
        public String toString() { return name; }
    }

    IceState getIceState();
    float getUploadBandwidth();
    float getDownloadBandwidth();
}
