/*
 * Android service that owns the SIP core's lifetime. onCreate starts the core, network monitor,
 * keep-alive alarm, accounts listener and codec setup, then publishes the static instance and goes
 * foreground; performStop undoes this and clears the instance. Static callers reach the service
 * through isReady and getInstance, which need both the instance and CoreManager to be ready. As a
 * CoreEventListener it opens the incoming or in-call screen on call state changes, and logs global
 * and registration states.
 */
package com.ixderia.securevoice.service;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CodecConfigurator;
import com.ixderia.securevoice.CoreEventListener;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.NotificationHelper;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.account.SipAccountCleaner;
import com.ixderia.securevoice.activity.InCallActivity;
import com.ixderia.securevoice.activity.IncomingCallActivity;
import com.ixderia.securevoice.activity.NavigationActivity;
import com.ixderia.securevoice.broadcast.Broadcaster;
import com.ixderia.securevoice.exchange.ExchangeStatusPoller;
import com.ixderia.securevoice.keepalive.KeepAliveAlarmScheduler;
import com.ixderia.securevoice.receiver.NetworkMonitor;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;

/**
 * Keeps the SIP engine running: starts the core and everything that belongs to a running core,
 * shows the ongoing notification and opens the call screens when calls start.
 */
public class LinphoneService extends Service implements CoreEventListener {
    private static final int NOTIFICATION_ID = 1;
    private static LinphoneService instance;

    private final Handler handler = new Handler();
    private final KeepAliveAlarmScheduler keepAlive = new KeepAliveAlarmScheduler();
    private final SipAccountCleaner accountCleaner = new SipAccountCleaner();
    /**
     * Activity the ongoing notification opens; NavigationActivity until setTargetActivity changes
     * it.
     */
    private Class<? extends Activity> targetActivity = NavigationActivity.class;

    public static boolean isReady() {
        return instance != null && CoreManager.isReady();
    }

    public static LinphoneService getInstance() {
        // Throws rather than returning null, so a caller that skips isReady fails at once.
        if (isReady()) return instance;
        throw new IllegalStateException("LinphoneService not instantiated yet");
    }

    public static Context getContext() {
        // Unlike getInstance, this does no check, so it returns null before onCreate or after
        // performStop.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CoreManager.createAndStart(this);
        try {
            NetworkMonitor.start(this);
        } catch (IllegalStateException e) {
            // a service started again in the same process keeps the running monitor
        }
        keepAlive.init(this);
        AccountManager.get(this).addOnAccountsUpdatedListener(accountCleaner, handler, false);
        CodecConfigurator.init();
        // The instance is published only after the core and its helpers are set up, so the service
        // does not report ready while they start.
        instance = this;
        startForeground(NOTIFICATION_ID, createNotification());
        ExchangeStatusPoller.update(AccountManager2.getInstance());
        UsersPhotoService.scheduleRefresh(this);
        Broadcaster.sendInitReady(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code uses the static accessors.
        return null;
    }

    private Notification createNotification() {
        Intent intent = new Intent(this, targetActivity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a rebuilt notification replace the earlier pending intent's
        // extras, and FLAG_IMMUTABLE stops receivers from filling in the intent. CLEAR_TOP brings
        // an existing target activity forward instead of stacking a new one.
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return NotificationHelper.createNotificationWithFlags(this, getString(R.string.app_name),
                getString(R.string.service_notification_text), R.drawable.secure_voice_logo, 0, null, pending, true);
    }

    /**
     * The notification opens this activity from now on.
     */
    public void setTargetActivity(Class<? extends Activity> activity) {
        targetActivity = activity;
        // Calling startForeground again with the same id replaces the shown notification, so the
        // tap target updates at once.
        startForeground(NOTIFICATION_ID, createNotification());
    }

    public void performStop() {
        // Makes the stop run once. stopSelf leads to onDestroy, which calls performStop again
        // after instance is null, and a stale service never tears down a newer one's core.
        if (instance != this) return;
        // Cleared first, so isReady turns false before the core is destroyed.
        instance = null;
        AccountManager.get(this).removeOnAccountsUpdatedListener(accountCleaner);
        keepAlive.cancel(this);
        stopForeground(true);
        CoreManager.destroy();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        performStop();
        super.onDestroy();
    }

    @Override
    public void onCallStateChanged(final LinphoneCall call, final LinphoneCall.State state, String message) {
        // Posted to the service's handler, so activities start from there rather than inside the
        // core's callback.
        handler.post(() -> {
            // The second check skips a call whose state already moved past IncomingReceived by the
            // time the posted task runs, such as one cancelled at once.
            if (state == LinphoneCall.State.IncomingReceived && call.getState() == LinphoneCall.State.IncomingReceived) {
                startActivity(new Intent(this, IncomingCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (state == LinphoneCall.State.OutgoingInit) {
                // FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task of its
                // own to start activities in.
                startActivity(InCallActivity.createIntent(this, call).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String authenticationToken) {
    }

    @Override
    public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {
        Log.i("Global state " + state + ": " + message);
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onProxyRegistration(LinphoneProxyConfig config, LinphoneCore.RegistrationState state, String message) {
        Log.i("Registration of " + config.getIdentity() + ": " + state);
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
    }
}
