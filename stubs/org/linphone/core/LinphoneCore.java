// Stand-in for the SIP engine's core interface (org.linphone.core); implemented by LinphoneCoreImpl, no network or audio.
package org.linphone.core;

public interface LinphoneCore {
    class RegistrationState {
        public static final RegistrationState RegistrationNone = new RegistrationState("RegistrationNone");
        public static final RegistrationState RegistrationProgress = new RegistrationState("RegistrationProgress");
        public static final RegistrationState RegistrationOk = new RegistrationState("RegistrationOk");
        public static final RegistrationState RegistrationCleared = new RegistrationState("RegistrationCleared");
        public static final RegistrationState RegistrationFailed = new RegistrationState("RegistrationFailed");
        private final String name;
        private RegistrationState(String name) { this.name = name; }
        public String toString() { return name; }
    }

    class EcCalibratorStatus {
        public static final EcCalibratorStatus Done = new EcCalibratorStatus("Done");
        public static final EcCalibratorStatus Failed = new EcCalibratorStatus("Failed");
        public static final EcCalibratorStatus DoneNoEcho = new EcCalibratorStatus("DoneNoEcho");
        private final String name;
        private EcCalibratorStatus(String name) { this.name = name; }
        public String toString() { return name; }
    }

    class MediaEncryption {
        public static final MediaEncryption None = new MediaEncryption("None");
        public static final MediaEncryption SRTP = new MediaEncryption("SRTP");
        public static final MediaEncryption ZRTP = new MediaEncryption("ZRTP");
        private final String name;
        private MediaEncryption(String name) { this.name = name; }
        public String toString() { return name; }
    }

    class AdaptiveRateAlgorithm {
        public static final AdaptiveRateAlgorithm Simple = new AdaptiveRateAlgorithm("Simple");
        public static final AdaptiveRateAlgorithm Stateful = new AdaptiveRateAlgorithm("Stateful");
        private final String name;
        private AdaptiveRateAlgorithm(String name) { this.name = name; }
        public static AdaptiveRateAlgorithm fromString(String s) {
            if (Simple.name.equalsIgnoreCase(s)) return Simple;
            if (Stateful.name.equalsIgnoreCase(s)) return Stateful;
            throw new RuntimeException("Invalid AdaptiveRateAlgorithm " + s);
        }
        public String toString() { return name; }
    }

    class GlobalState {
        public static final GlobalState GlobalOff = new GlobalState("GlobalOff");
        public static final GlobalState GlobalOn = new GlobalState("GlobalOn");
        private final String name;
        private GlobalState(String name) { this.name = name; }
        public String toString() { return name; }
    }

    /**
     * No constants in this stub, unlike the engine's class, which lists its provisioning states.
     */
    class RemoteProvisioningState {
        private RemoteProvisioningState() { }
    }

    /**
     * Also empty here, where the engine's class lists the upload states.
     */
    class LogCollectionUploadState {
        private LogCollectionUploadState() { }
    }

    void addListener(LinphoneCoreListener listener);
    void removeListener(LinphoneCoreListener listener);
    void iterate();
    void destroy();

    LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException;
    void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException;
    LinphoneCallParams createDefaultCallParameters();
    LinphoneCall getCurrentCall();
    LinphoneCall[] getCalls();
    int getCallsNb();
    void terminateCall(LinphoneCall call);
    void terminateAllCalls();
    boolean pauseCall(LinphoneCall call);
    boolean resumeCall(LinphoneCall call);
    boolean pauseAllCalls();
    int updateCall(LinphoneCall call, LinphoneCallParams params);
    void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException;
    void transferCall(LinphoneCall call, String referTo);

    int getConferenceSize();
    boolean isInConference();
    void addToConference(LinphoneCall call);
    void removeFromConference(LinphoneCall call);
    void addAllToConference();
    void leaveConference();
    void terminateConference();

    void enableVideo(boolean capture, boolean display);
    void enableSpeaker(boolean on);
    boolean isSpeakerEnabled();
    void muteMic(boolean mute);
    boolean isMicMuted();
    int getVideoDevice();
    void setVideoDevice(int id);
    String[] getSupportedVideoSizes();
    void setPreviewWindow(Object window);
    void setVideoWindow(Object window);
    void enableEchoCancellation(boolean enable);
    void startEchoCalibration(LinphoneCoreListener listener) throws LinphoneCoreException;
    void setMediaEncryption(MediaEncryption menc);
    void setStunServer(String server);

    LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;
    void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException;
    void removeProxyConfig(LinphoneProxyConfig proxyCfg);
    LinphoneProxyConfig[] getProxyConfigList();
    void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg);
    LinphoneProxyConfig getDefaultProxyConfig();
    void addAuthInfo(LinphoneAuthInfo info);
    void removeAuthInfo(LinphoneAuthInfo info);
    LinphoneAuthInfo[] getAuthInfosList();
    void clearProxyConfigs();
    void clearAuthInfos();
    void setSharedCanonicalName(String domain, String canonicalName);
    void refreshRegisters();
    void setNetworkReachable(boolean isReachable);
    boolean isNetworkReachable();

    LinphoneCallLog[] getCallLogs();
    void removeCallLog(LinphoneCallLog log);
    void clearCallLogs();

    PayloadType[] getAudioCodecs();
    PayloadType[] getVideoCodecs();
    void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException;
    boolean isPayloadTypeEnabled(PayloadType pt);
    boolean payloadTypeIsVbr(PayloadType pt);
    void setPayloadTypeBitrate(PayloadType pt, int bitrate);

    LpConfig getConfig();
}
