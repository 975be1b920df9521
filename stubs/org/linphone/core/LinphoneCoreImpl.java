// Plain implementation of the stand-in LinphoneCore: keeps what the app hands it and plays registrations and calls
// from iterate(); no network, no audio. receiveCall, failNextRegistration and proposeVideo play the far end for tests and runs.
package org.linphone.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.linphone.core.LinphoneCall.State;

/**
 * No network or media. Registrations, call progress and far-end events are queued and run only
 * inside iterate(), and each step queues the next one for the following iterate(). So an outgoing
 * call reaches StreamsRunning on the fourth iterate(), and a registration reports RegistrationOk
 * on the second, where the engine moves on as network replies arrive.
 */
public class LinphoneCoreImpl implements LinphoneCore {
    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<LinphoneCoreListener>();
    private List<Runnable> pending = new ArrayList<Runnable>();
    private final List<LinphoneCallImpl> calls = new ArrayList<LinphoneCallImpl>();
    private final List<LinphoneCallLog> logs = new ArrayList<LinphoneCallLog>();
    private final List<LinphoneProxyConfig> proxies = new ArrayList<LinphoneProxyConfig>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<LinphoneAuthInfo>();
    private final Map<String, ErrorInfo> failNext = new HashMap<String, ErrorInfo>();
    private final PayloadTypeImpl[] audioCodecs = {new PayloadTypeImpl("opus", 48000, true, true),
            new PayloadTypeImpl("speex", 16000, true, true), new PayloadTypeImpl("PCMU", 8000, false, true),
            new PayloadTypeImpl("PCMA", 8000, false, true), new PayloadTypeImpl("G729", 8000, false, false)};
    private final PayloadTypeImpl[] videoCodecs = {new PayloadTypeImpl("VP8", 90000, false, true),
            new PayloadTypeImpl("H264", 90000, false, false)};
    private final LpConfig config = new LpConfigImpl();
    private LinphoneProxyConfig defaultProxy;
    private boolean videoCapture, videoDisplay, speaker, micMuted, reachable = true, localInConference;
    private MediaEncryption encryption = MediaEncryption.ZRTP;
    private int videoDevice;

    LinphoneCoreImpl() {
        later(new Runnable() {
            public void run() {
                for (LinphoneCoreListener l : listeners) l.globalState(LinphoneCoreImpl.this, GlobalState.GlobalOn, "Ready");
            }
        });
    }

    /** The far end: a call from the given address arrives at the next iterate(). */
    public synchronized LinphoneCall receiveCall(String from) throws LinphoneCoreException {
        final LinphoneCallImpl call = new LinphoneCallImpl(CallDirection.Incoming, localAddress(),
                LinphoneAddressImpl.parse(from), defaultParams());
        later(new Runnable() {
            public void run() {
                calls.add(call);
                fire(call, State.IncomingReceived);
            }
        });
        return call;
    }

    /** The far end: the next registration of the account with this identity (user@domain) fails with code and phrase. */
    public synchronized void failNextRegistration(String identity, int code, String phrase) {
        failNext.put(identity, new ErrorInfoImpl(code, phrase));
    }

    /**
     * The far end: the remote side of a running call asks to turn its video on or off at the next iterate(). As an
     * engine accepts an update the app leaves alone, any update is accepted at once, except one that adds video against
     * the policy video/automatically_accept: the app asks its user about that one and answers with acceptCallUpdate.
     */
    public synchronized void proposeVideo(final LinphoneCall call, final boolean video) {
        later(new Runnable() {
            public void run() {
                LinphoneCallImpl c = (LinphoneCallImpl) call;
                if (c.state != State.StreamsRunning) return;
                c.remoteParams.video = video;
                fire(c, State.CallUpdatedByRemote);
                boolean addsVideo = video && !c.params.video;
                if (c.state == State.CallUpdatedByRemote && (!addsVideo
                        || config.getBool("video", "automatically_accept", false) && videoCapture && videoDisplay)) {
                    LinphoneCallParamsImpl params = c.params.copy();
                    params.video = video;
                    accept(c, params);
                }
            }
        });
    }

    private void later(Runnable step) {
        pending.add(step);
    }

    public synchronized void iterate() {
        List<Runnable> steps = pending;
        pending = new ArrayList<Runnable>();
        for (Runnable step : steps) step.run();
    }

    public void addListener(LinphoneCoreListener listener) { listeners.add(listener); }
    public void removeListener(LinphoneCoreListener listener) { listeners.remove(listener); }

    public synchronized void destroy() {
        for (LinphoneCallImpl call : new ArrayList<LinphoneCallImpl>(calls)) end(call);
        for (LinphoneCoreListener l : listeners) l.globalState(this, GlobalState.GlobalOff, "Off");
        listeners.clear();
        pending.clear();
    }

    private void fire(LinphoneCallImpl call, State state) {
        call.state = state;
        boolean firstRun = state == State.StreamsRunning && call.startMillis == 0;
        if (state == State.Connected) call.answered = true;
        if (firstRun) {
            call.startMillis = System.currentTimeMillis();
            // Encryption comes from the core setting, ignoring what the call params asked for, and
            // the audio codec is the first enabled one in the fixed list, with no negotiation with
            // the far end.
            call.params.encryption = encryption;
            call.params.audioCodec = firstEnabled(audioCodecs);
            call.params.videoCodec = call.params.video ? firstEnabled(videoCodecs) : null;
            if (encryption == MediaEncryption.ZRTP) {
                // A random four-character base-36 string: 36^3 + r with r below 35*36^3 stays
                // between 36^3 and 36^4 - 1, whereas the engine derives the ZRTP token from the
                // key exchange.
                call.token = Integer.toString(36 * 36 * 36 + new Random().nextInt(35 * 36 * 36 * 36), 36);
            }
        }
        for (LinphoneCoreListener l : listeners) l.callState(this, call, state, state.toString());
        if (firstRun && call.token != null) {
            for (LinphoneCoreListener l : listeners) l.callEncryptionChanged(this, call, true, call.token);
        }
    }

    private static PayloadType firstEnabled(PayloadTypeImpl[] codecs) {
        for (PayloadTypeImpl pt : codecs) if (pt.enabled) return pt;
        return null;
    }

    /** Steps the call through the given states, one per iterate(), while nothing else changed it. */
    private void chain(final LinphoneCallImpl call, final State... states) {
        if (states.length < 2) return;
        later(new Runnable() {
            public void run() {
                if (call.state != states[0]) return;
                fire(call, states[1]);
                chain(call, Arrays.copyOfRange(states, 1, states.length));
            }
        });
    }

    private LinphoneAddress localAddress() {
        LinphoneProxyConfig cfg = defaultProxy != null ? defaultProxy : proxies.isEmpty() ? null : proxies.get(0);
        return cfg != null ? cfg.getIdentityAsAddress() : new LinphoneAddressImpl(null, "localhost", null);
    }

    private LinphoneCallParamsImpl defaultParams() {
        LinphoneCallParamsImpl p = new LinphoneCallParamsImpl();
        p.video = videoCapture && videoDisplay;
        return p;
    }

    public synchronized LinphoneCallParams createDefaultCallParameters() { return defaultParams(); }

    /** For tests: calls a full SIP address ("sip:user@domain") with the default parameters. */
    public LinphoneCall invite(String destination) throws LinphoneCoreException {
        return inviteAddressWithParams(LinphoneAddressImpl.parse(destination), defaultParams());
    }

    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        if (!reachable) throw new LinphoneCoreException("Network is unreachable");
        LinphoneCallImpl call = new LinphoneCallImpl(CallDirection.Outgoing, localAddress(), to, ((LinphoneCallParamsImpl) params).copy());
        calls.add(call);
        fire(call, State.OutgoingInit);
        chain(call, State.OutgoingInit, State.OutgoingProgress, State.OutgoingRinging, State.Connected, State.StreamsRunning);
        return call;
    }

    public synchronized void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (c.state != State.IncomingReceived) throw new LinphoneCoreException("Call is not ringing: " + c.state);
        c.params = ((LinphoneCallParamsImpl) params).copy();
        fire(c, State.Connected);
        chain(c, State.Connected, State.StreamsRunning);
    }

    private void end(LinphoneCallImpl call) {
        if (!calls.remove(call)) return;
        call.inConference = false;
        call.log.duration = call.getDuration();
        call.log.status = call.direction == CallDirection.Incoming && !call.answered
                ? LinphoneCallLog.CallStatus.Missed : LinphoneCallLog.CallStatus.Success;
        logs.add(0, call.log);
        fire(call, State.CallEnd);
        chain(call, State.CallEnd, State.CallReleased);
    }

    public synchronized void terminateCall(LinphoneCall call) { end((LinphoneCallImpl) call); }

    public synchronized void terminateAllCalls() {
        for (LinphoneCallImpl call : new ArrayList<LinphoneCallImpl>(calls)) end(call);
    }

    /**
     * Ends the call at once with no REFER, where the engine sends the transfer to the far end.
     */
    public synchronized void transferCall(LinphoneCall call, String referTo) { end((LinphoneCallImpl) call); }

    private static boolean active(State s) {
        return s == State.Connected || s == State.StreamsRunning || s == State.CallUpdating
                || s == State.CallUpdatedByRemote || s == State.Resuming;
    }

    public synchronized boolean pauseCall(LinphoneCall call) {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (!active(c.state)) return false;
        fire(c, State.Pausing);
        chain(c, State.Pausing, State.Paused);
        return true;
    }

    public synchronized boolean resumeCall(LinphoneCall call) {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (c.state != State.Paused) return false;
        for (LinphoneCallImpl other : new ArrayList<LinphoneCallImpl>(calls)) {
            if (other != c && !other.inConference) pauseCall(other);
        }
        fire(c, State.Resuming);
        chain(c, State.Resuming, State.StreamsRunning);
        return true;
    }

    public synchronized boolean pauseAllCalls() {
        for (LinphoneCallImpl c : new ArrayList<LinphoneCallImpl>(calls)) pauseCall(c);
        return true;
    }

    public synchronized int updateCall(LinphoneCall call, LinphoneCallParams params) {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (c.state != State.StreamsRunning) return -1;
        if (params != null) {
            c.params = ((LinphoneCallParamsImpl) params).copy();
            c.params.encryption = encryption;
            c.params.videoCodec = c.params.video ? firstEnabled(videoCodecs) : null;
        }
        fire(c, State.CallUpdating);
        chain(c, State.CallUpdating, State.StreamsRunning);
        return 0;
    }

    public synchronized void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (c.state != State.CallUpdatedByRemote) throw new LinphoneCoreException("No update to accept: " + c.state);
        accept(c, (LinphoneCallParamsImpl) params);
    }

    private void accept(LinphoneCallImpl c, LinphoneCallParamsImpl params) {
        c.params = params.copy();
        c.params.videoCodec = c.params.video ? firstEnabled(videoCodecs) : null;
        fire(c, State.StreamsRunning);
    }

    public synchronized LinphoneCall getCurrentCall() {
        for (LinphoneCallImpl c : calls) {
            if (!c.inConference && c.state != State.IncomingReceived && c.state != State.Idle
                    && c.state != State.Paused && c.state != State.Pausing && c.state != State.PausedByRemote) return c;
        }
        return null;
    }

    public synchronized LinphoneCall[] getCalls() { return calls.toArray(new LinphoneCall[0]); }
    public synchronized int getCallsNb() { return calls.size(); }

    public synchronized int getConferenceSize() {
        int n = 0;
        for (LinphoneCallImpl c : calls) if (c.inConference) n++;
        return n == 0 ? 0 : n + (localInConference ? 1 : 0);
    }

    public synchronized boolean isInConference() { return localInConference && getConferenceSize() > 0; }

    public synchronized void addToConference(LinphoneCall call) {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        c.inConference = true;
        localInConference = true;
        if (c.state == State.Paused) {
            fire(c, State.Resuming);
            chain(c, State.Resuming, State.StreamsRunning);
        }
    }

    public synchronized void removeFromConference(LinphoneCall call) {
        LinphoneCallImpl c = (LinphoneCallImpl) call;
        if (!c.inConference) return;
        c.inConference = false;
        if (active(c.state)) pauseCall(c);
    }

    public synchronized void addAllToConference() {
        for (LinphoneCallImpl c : new ArrayList<LinphoneCallImpl>(calls)) {
            if (c.state != State.IncomingReceived && c.state != State.OutgoingInit
                    && c.state != State.OutgoingProgress && c.state != State.OutgoingRinging) addToConference(c);
        }
    }

    public synchronized void leaveConference() { localInConference = false; }

    public synchronized void terminateConference() {
        for (LinphoneCallImpl c : new ArrayList<LinphoneCallImpl>(calls)) if (c.inConference) end(c);
        localInConference = false;
    }

    public void enableVideo(boolean capture, boolean display) { videoCapture = capture; videoDisplay = display; }
    public void enableSpeaker(boolean on) { speaker = on; }
    public boolean isSpeakerEnabled() { return speaker; }
    public void muteMic(boolean mute) { micMuted = mute; }
    public boolean isMicMuted() { return micMuted; }
    public int getVideoDevice() { return videoDevice; }
    public void setVideoDevice(int id) { videoDevice = id; }
    public String[] getSupportedVideoSizes() { return new String[]{"720p", "vga", "cif", "qvga", "qcif"}; }
    /**
     * These setters, setStunServer, setSharedCanonicalName and setPayloadTypeBitrate keep nothing
     * here, unlike the engine, which applies them.
     */
    public void setPreviewWindow(Object window) { }
    public void setVideoWindow(Object window) { }
    public void enableEchoCancellation(boolean enable) { }

    public synchronized void startEchoCalibration(final LinphoneCoreListener listener) throws LinphoneCoreException {
        if (!calls.isEmpty()) throw new LinphoneCoreException("Cannot calibrate during a call");
        later(new Runnable() {
            public void run() {
                // Always DoneNoEcho with delay 0, without measuring, where the engine plays and
                // records a signal.
                listener.ecCalibrationStatus(LinphoneCoreImpl.this, EcCalibratorStatus.DoneNoEcho, 0, null);
            }
        });
    }

    public void setMediaEncryption(MediaEncryption menc) { encryption = menc; }
    public void setStunServer(String server) { }

    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException {
        return new LinphoneProxyConfigImpl(LinphoneAddressImpl.parse(identity), proxy, route, enableRegister);
    }

    public synchronized void addProxyConfig(LinphoneProxyConfig cfg) throws LinphoneCoreException {
        if (proxies.contains(cfg)) return;
        proxies.add(cfg);
        register(cfg);
    }

    private void register(final LinphoneProxyConfig cfg) {
        final LinphoneProxyConfigImpl p = (LinphoneProxyConfigImpl) cfg;
        if (!p.register || !reachable) return;
        later(new Runnable() {
            public void run() {
                if (!proxies.contains(p)) return;
                registrationState(p, RegistrationState.RegistrationProgress, new ErrorInfoImpl(0, null), "Registration in progress");
                later(new Runnable() {
                    public void run() {
                        if (!proxies.contains(p)) return;
                        String key = p.identity.getUserName() + "@" + p.identity.getDomain();
                        ErrorInfo error = failNext.remove(key);
                        if (error != null) {
                            registrationState(p, RegistrationState.RegistrationFailed, error, error.getPhrase());
                        } else {
                            registrationState(p, RegistrationState.RegistrationOk, new ErrorInfoImpl(200, "OK"), "Registration successful");
                        }
                    }
                });
            }
        });
    }

    private void registrationState(LinphoneProxyConfigImpl p, RegistrationState state, ErrorInfo error, String message) {
        p.state = state;
        p.errorInfo = error;
        for (LinphoneCoreListener l : listeners) l.registrationState(this, p, state, message);
    }

    public synchronized void removeProxyConfig(LinphoneProxyConfig cfg) {
        proxies.remove(cfg);
        ((LinphoneProxyConfigImpl) cfg).state = RegistrationState.RegistrationCleared;
        if (defaultProxy == cfg) defaultProxy = null;
    }

    public synchronized LinphoneProxyConfig[] getProxyConfigList() { return proxies.toArray(new LinphoneProxyConfig[0]); }
    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig cfg) { defaultProxy = cfg; }
    public synchronized LinphoneProxyConfig getDefaultProxyConfig() { return defaultProxy; }
    public synchronized void addAuthInfo(LinphoneAuthInfo info) { authInfos.add(info); }
    public synchronized void removeAuthInfo(LinphoneAuthInfo info) { authInfos.remove(info); }
    public synchronized LinphoneAuthInfo[] getAuthInfosList() { return authInfos.toArray(new LinphoneAuthInfo[0]); }

    public synchronized void clearProxyConfigs() {
        for (LinphoneProxyConfig cfg : getProxyConfigList()) removeProxyConfig(cfg);
    }

    public synchronized void clearAuthInfos() { authInfos.clear(); }
    public void setSharedCanonicalName(String domain, String canonicalName) { }

    public synchronized void refreshRegisters() {
        for (LinphoneProxyConfig cfg : proxies) register(cfg);
    }

    public synchronized void setNetworkReachable(boolean isReachable) {
        boolean was = reachable;
        reachable = isReachable;
        if (!isReachable) {
            for (LinphoneProxyConfig cfg : proxies) ((LinphoneProxyConfigImpl) cfg).state = RegistrationState.RegistrationNone;
        } else if (!was) {
            refreshRegisters();
        }
    }

    public boolean isNetworkReachable() { return reachable; }

    public synchronized LinphoneCallLog[] getCallLogs() { return logs.toArray(new LinphoneCallLog[0]); }
    public synchronized void removeCallLog(LinphoneCallLog log) { logs.remove(log); }
    public synchronized void clearCallLogs() { logs.clear(); }

    public PayloadType[] getAudioCodecs() { return audioCodecs.clone(); }
    public PayloadType[] getVideoCodecs() { return videoCodecs.clone(); }

    public void enablePayloadType(PayloadType pt, boolean enable) { ((PayloadTypeImpl) pt).enabled = enable; }
    public boolean isPayloadTypeEnabled(PayloadType pt) { return ((PayloadTypeImpl) pt).enabled; }
    public boolean payloadTypeIsVbr(PayloadType pt) { return ((PayloadTypeImpl) pt).vbr; }
    public void setPayloadTypeBitrate(PayloadType pt, int bitrate) { }

    public LpConfig getConfig() { return config; }
}
