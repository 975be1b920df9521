/*
 * Keeps one process-wide manager around a Linphone SIP core and drives it. createAndStart builds
 * the manager through an Rx callable, then runs a timer task every 20 ms and pushes the current
 * network reachability into the core. Engine events reach the inner CoreListener, which hands each
 * one to the ForwardingListener; registration changes are also broadcast. Audio mode, focus and
 * speaker routing follow the calls and a count of open in-call screens. Network changes go through
 * Rx callables and actions that end in handleNetworkChange or onBooleanResult. The static
 * accessors read the singleton, so after destroy they return null or throw.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ixderia.securevoice.broadcast.Broadcaster;
import com.ixderia.securevoice.receiver.BluetoothManager;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * Owns the SIP core: creates it, pumps it from a timer, hands its events to the registered
 * listeners and routes the call audio.
 */
public class CoreManager {
    /**
     * Set only inside createAndStart and cleared by destroy; both are synchronized on the class.
     */
    private static CoreManager instance;
    /**
     * Static and copy-on-write, so getListeners iterates a snapshot while listeners are added or
     * removed on other threads; addListener skips a listener that is already present.
     */
    private static final List<SipListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set through setGsmIdle; while it is false, onCallStarting ends each incoming call at once.
     */
    private static boolean gsmIdle = true;

    /**
     * Null until createCoreManager assigns it after the constructor has run.
     */
    LinphoneCore core;
    /**
     * Set by destroy before the timer is cancelled and the core destroyed; volatile so isReady
     * sees it on other threads.
     */
    volatile boolean stopped;
    /**
     * Created only once a manager exists, and cancelled in destroy.
     */
    Timer timer;
    private final Context context;
    private final AudioManager audioManager;
    private final ConnectivityManager connectivityManager;
    /**
     * Bound to the main looper; handleNetworkChange posts the delayed reconnect on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ForwardingListener forwarder;
    /**
     * Open in-call screens: raised by onInCallStarted and lowered by onInCallFinished.
     */
    private int inCallScreens;

    private CoreManager(Context context) {
        // Stores the application context; the two system services are read from the passed
        // context.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A context that listens itself (the service) gets every core event first.
        forwarder = new ForwardingListener(this, context instanceof CoreEventListener ? (CoreEventListener) context : null);
    }

    static CoreManager createCoreManager(Context context) throws LinphoneCoreException {
        CoreManager manager = new CoreManager(context);
        // The core is created after the manager because CoreListener is an inner class and needs
        // the outer instance (manager.new).
        manager.core = LinphoneCoreFactory.instance().createLinphoneCore(manager.new CoreListener(), context);
        return manager;
    }

    /**
     * Creates the core once and starts iterating it; later calls return the running manager.
     */
    public static synchronized CoreManager createAndStart(Context context) {
        if (instance == null) {
            // fromCallable without a scheduler runs on this thread, so by the next check either
            // the lambda has set instance or ThrowableAction has received the failure and instance
            // is still null.
            Observable.fromCallable(ContextCallable.of(context))
                    .subscribe(manager -> instance = (CoreManager) manager, ThrowableAction.getInstance());
            if (instance != null) {
                instance.timer = new Timer("Linphone scheduler");
                // First iteration after 20 ms, then one every 20 ms on the timer thread.
                instance.timer.schedule(new IterateTask(instance), 20, 20);
                // Pushes the initial reachability so the core does not wait for the first network
                // change.
                instance.updateNetworkReachability();
            }
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null) return;
        // stopped is set first, so isReady and getCoreIfAvailable report false before the core
        // goes away.
        instance.stopped = true;
        instance.timer.cancel();
        instance.core.destroy();
        // A second call to destroy then returns at once.
        instance = null;
    }

    public static synchronized CoreManager getInstance() {
        // Unlike getCore, this fails loudly when no manager exists.
        if (instance == null) throw new IllegalStateException("CoreManager not instantiated yet");
        return instance;
    }

    public static synchronized boolean isInstantiated() {
        return instance != null;
    }

    public static boolean isInitialized() {
        return getCoreOrNull() != null;
    }

    public static boolean isReady() {
        // Reads the field once into a local so a concurrent destroy cannot null it between the
        // check and the use.
        CoreManager manager = instance;
        return manager != null && !manager.stopped;
    }

    public static LinphoneCore getCore() {
        CoreManager manager = instance;
        return manager == null ? null : manager.core;
    }

    public static LinphoneCore getLc() {
        // Throws IllegalStateException through getInstance when there is no manager, whereas
        // getCore returns null.
        return getInstance().core;
    }

    public static LinphoneCore getCoreOrNull() {
        return getCore();
    }

    public static LinphoneCore getCoreIfAvailable() {
        // Null both when there is no manager and while destroy is in progress.
        return isReady() ? getCore() : null;
    }

    public static void addListener(SipListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeListener(SipListener listener) {
        listeners.remove(listener);
    }

    public static void addRegistrationListener(RegistrationListener listener) {
        // A RegistrationListener goes into the same list as the other SipListeners.
        addListener(listener);
    }

    public static void removeRegistrationListener(RegistrationListener listener) {
        removeListener(listener);
    }

    static <T> List<T> getListeners(CoreManager manager, Class<T> type) {
        // Returns a new list, in registration order, of the listeners that are instances of type;
        // with one RegistrationListener and one other SipListener registered, asking for
        // RegistrationListener.class gives a single element.
        List<T> result = new ArrayList<>();
        for (SipListener listener : listeners) {
            if (type.isInstance(listener)) result.add(type.cast(listener));
        }
        return result;
    }

    public static void setGsmIdle(boolean idle) {
        gsmIdle = idle;
    }

    /**
     * The first call of a session takes the audio into communication mode. An incoming call while
     * a GSM call is ringing or in progress is ended at once.
     */
    static void onCallStarting(CoreManager manager, LinphoneCall call, boolean isSingleCall) {
        // Only calls still in IncomingReceived are refused; outgoing calls go through whatever the
        // GSM state is.
        if (!gsmIdle && call.getState() == LinphoneCall.State.IncomingReceived) {
            manager.core.terminateCall(call);
            return;
        }
        // Calls after the first leave the audio mode and focus as they already are.
        if (isSingleCall) {
            manager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            manager.audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    public void newOutgoingCall(String to, String displayName) {
        // Adds the sip: scheme when neither sip: nor sips: is present, then appends the default
        // proxy's domain when there is no @. With a proxy whose domain is D, "alice" becomes
        // "sip:alice@D"; without a default proxy it stays "sip:alice".
        if (!to.startsWith("sip:") && !to.startsWith("sips:")) {
            to = "sip:" + to;
        }
        LinphoneProxyConfig cfg = core.getDefaultProxyConfig();
        if (!to.contains("@") && cfg != null) {
            to = to + "@" + cfg.getDomain();
        }
        // Checked after the address is built; without a network a toast is shown and no call is
        // made.
        if (!core.isNetworkReachable()) {
            SecureVoice.getInstance().showToastResId(R.string.no_network_connection);
            return;
        }
        try {
            LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(to);
            if (displayName != null) address.setDisplayName(displayName);
            LinphoneCallParams params = core.createDefaultCallParameters();
            // The shared call settings are applied to the default parameters before the video
            // decision, so that decision has the last word.
            CallParamsHelper.getInstance().applyCallParams(core, params);
            // a new call offers video only with "initiate video calls" on
            if (!ApiHelper.isVideoAllowed() || !AccountManager2.getInstance().isInitiateVideoEnabled()) params.setVideoEnabled(false);
            core.inviteAddressWithParams(address, params);
        } catch (LinphoneCoreException e) {
            // A bad address or a refused invite is only logged; the caller gets no signal.
            Log.e(e, "Cannot call " + to);
        }
    }

    /**
     * Asks the far end to add video to the current call; a call that has video already is left as it is.
     */
    public void addVideo() {
        LinphoneCall call = core.getCurrentCall();
        if (call == null) return;
        // Works on a copy of the call's current parameters; updateCall sends them as a re-invite.
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (params.getVideoEnabled()) return;
        call.enableCamera(true);
        params.setVideoEnabled(true);
        params.setAudioBandwidth(0);
        core.enableVideo(true, true);
        core.updateCall(call, params);
    }

    public void routeAudioToSpeaker() {
        // Bluetooth audio is stopped first so the call does not stay on the headset; the Android
        // speakerphone flag and the core's speaker flag are set together so they agree.
        BluetoothManager.getInstance().stopBluetoothAudio();
        audioManager.setSpeakerphoneOn(true);
        core.enableSpeaker(true);
    }

    public void routeAudioToReceiver() {
        BluetoothManager.getInstance().stopBluetoothAudio();
        audioManager.setSpeakerphoneOn(false);
        core.enableSpeaker(false);
    }

    public void onBluetoothHeadsetDisconnected() {
        // Losing the headset falls back to the earpiece rather than the speaker.
        routeAudioToReceiver();
    }

    public void onInCallStarted() {
        inCallScreens++;
    }

    /**
     * When the last in-call screen closes with no call left, the audio goes back to normal.
     */
    public void onInCallFinished() {
        // Pre-decrement, then clamp to 0, so extra finishes cannot drive the count negative. With
        // two screens open, the first finish gives 1 and nothing changes; the second gives 0 and,
        // if no call is left, the audio goes back to normal. If calls remain, the count still
        // drops but the audio stays in call mode.
        if (--inCallScreens <= 0 && core.getCallsNb() == 0) {
            inCallScreens = 0;
            routeAudioToReceiver();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Stream volume steps on the voice call stream.
     */
    public void adjustVolume(int steps) {
        // Only the sign of steps counts: any positive value raises by one step, and zero or below
        // lowers by one.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                steps > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void startEchoCalibration(EcCalibrationListener listener) throws LinphoneCoreException {
        // Calibration runs with the audio on the speaker; the route is not restored afterwards
        // here.
        routeAudioToSpeaker();
        // The caller's listener is wrapped in a CoreListenerAdapter that the core uses for the
        // calibration result.
        core.startEchoCalibration(new CoreListenerAdapter(listener));
    }

    public boolean isNetworkReachable() {
        return core.isNetworkReachable();
    }

    public void refreshRegisters() {
        core.refreshRegisters();
    }

    public static void reconnect() {
        // Static and a no-op without a core; switching reachability off and on makes the core redo
        // its network handling.
        LinphoneCore core = getCore();
        if (core == null) return;
        core.setNetworkReachable(false);
        core.setNetworkReachable(true);
    }

    /**
     * The network is reachable when a network is connected and, with "Wi-Fi only", it is Wi-Fi.
     */
    public void updateNetworkReachability() {
        // Runs isConnected on the calling thread; the result goes to BooleanResultAction and any
        // exception to ThrowableAction.
        Observable.fromCallable(this::isConnected).subscribe(BooleanResultAction.getInstance(), ThrowableAction.getInstance());
    }

    private boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Mobile data that is connected while Wi-Fi only is on gives false; no active network
        // gives false whatever the setting.
        return info != null && info.isConnected()
                && (!AccountManager2.getInstance().isWifiOnlyEnabled() || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    static void onBooleanResult(Boolean reachable) {
        // Reads the singleton's core, so a result that arrives after destroy is dropped.
        LinphoneCore core = getCore();
        if (core != null) core.setNetworkReachable(reachable);
    }

    static void onError(Throwable e) {
        Log.e(e, "Core manager");
    }

    public void onNetworkChanged() {
        // The network info is taken at the moment of the change and handed with the readiness
        // value to NetworkChangeAction.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        Observable.fromCallable(ServiceStateCallable.of(this))
                .subscribe(NetworkChangeAction.of(this, info), ThrowableAction.getInstance());
    }

    Boolean getServiceState() {
        return isReady();
    }

    /**
     * A lost network makes the core unreachable; a new one re-registers the accounts after a
     * short delay.
     */
    void handleNetworkChange(NetworkInfo info, Boolean ready) {
        // Nothing happens while the manager is missing or stopping.
        if (!ready) return;
        // Always marks the core unreachable first; when no network is connected it stays so until
        // a later change.
        core.setNetworkReachable(false);
        if (info != null && info.isConnected()) {
            // running calls are sent again over the new network once their account is registered
            for (LinphoneCall call : core.getCalls()) {
                new ReinviteHandler(core, call).start();
            }
            // The reconnect runs on the main thread 1000 ms after the new network comes up.
            handler.postDelayed(ReconnectRunnable.getInstance(), 1000);
        }
    }

    /**
     * The engine's events, handed to the forwarding listener; registration changes are also
     * broadcast inside the app.
     */
    private class CoreListener extends CoreListenerAdapter {
        CoreListener() {
            // The engine's own echo calibration result is only logged with its status and delay.
            super((status, delayMs) -> Log.i("Echo calibration " + status + ", delay " + delayMs + " ms"));
        }

        @Override
        public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
            forwarder.onCallStateChanged(call, state, message);
        }

        @Override
        public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {
            forwarder.onCallEncryptionChanged(call, encrypted, authenticationToken);
        }

        @Override
        public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
            forwarder.onProxyRegistration(cfg, state, message);
            // Broadcast with the application context after the forwarder has handled the change.
            Broadcaster.sendRegistrationStateChanged(context);
        }

        @Override
        public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {
            forwarder.onGlobalStateChanged(state, message);
        }

        @Override
        public void displayStatus(LinphoneCore lc, String message) {
            forwarder.onMessage(message);
        }
    }
}
