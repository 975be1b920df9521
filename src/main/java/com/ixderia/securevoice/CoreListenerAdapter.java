/*
 * Adapts the full Linphone core listener interface to a single EcCalibrationListener: only
 * echo-canceller calibration results are passed on, as a status and a delay in milliseconds, and
 * every other callback has an empty body. The core invokes these methods; the adapter keeps no
 * state besides the listener, so it can be registered for a calibration run without reacting to
 * calls, messages or registrations.
 */
package com.ixderia.securevoice;

import java.nio.ByteBuffer;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;

class CoreListenerAdapter implements LinphoneCoreListener {
    /**
     * Receiver of calibration results; never null after construction.
     */
    private final EcCalibrationListener listener;

    public CoreListenerAdapter(EcCalibrationListener listener) {
        // Rejecting null here means ecCalibrationStatus can call the listener without a check.
        if (listener == null) {
            throw new IllegalArgumentException("listener must be non-null");
        }

        this.listener = listener;
    }
    /**
     * No credentials are supplied from this listener when the core requests authentication.
     */
    @Override
    public void authInfoRequested(LinphoneCore lc, String realm, String username, String domain) {

    }

    /**
     * Encryption changes and their authentication tokens are not shown or stored by this adapter.
     */
    @Override
    public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

    }

    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {

    }

    @Override
    public void callStatsUpdated(LinphoneCore lc, LinphoneCall call, LinphoneCallStats stats) {

    }

    @Override
    public void configuringStatus(LinphoneCore lc, LinphoneCore.RemoteProvisioningState state, String message) {

    }

    @Override
    public void displayMessage(LinphoneCore lc, String message) {

    }

    @Override
    public void displayStatus(LinphoneCore lc, String message) {

    }

    @Override
    public void displayWarning(LinphoneCore lc, String message) {

    }

    /**
     * DTMF digits received during a call are dropped.
     */
    @Override
    public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {

    }

    /**
     * The core and the data argument are dropped; only status and delay reach the listener, which
     * runs synchronously on the thread the core uses for this callback.
     */
    @Override
    public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {
        listener.onCalibrationStatus(status, delayMs);
    }

    @Override
    public void fileTransferProgressIndication(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, int progress) {

    }

    /**
     * Received file data in the buffer is not stored or forwarded.
     */
    @Override
    public void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size) {

    }

    /**
     * Returns 0 for every request and writes nothing into the buffer.
     */
    @Override
    public int fileTransferSend(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size) {
        return 0;
    }

    /**
     * Changes of the core's global state cause no action here.
     */
    @Override
    public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {

    }

    @Override
    public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {

    }

    @Override
    public void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr) {

    }

    /**
     * Incoming chat messages are not stored or forwarded by this adapter.
     */
    @Override
    public void messageReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneChatMessage message) {

    }

    @Override
    public void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf, String url) {

    }

    @Override
    public void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf) {

    }

    @Override
    public void notifyReceived(LinphoneCore lc, LinphoneCall call, LinphoneAddress from, byte[] event) {

    }

    @Override
    public void notifyReceived(LinphoneCore lc, LinphoneEvent lev, String notifiedEvent, LinphoneContent content) {

    }

    @Override
    public void publishStateChanged(LinphoneCore lc, LinphoneEvent ev, PublishState state) {

    }

    /**
     * Registration changes produce no effect here.
     */
    @Override
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {

    }

    @Override
    public void show(LinphoneCore lc) {

    }

    @Override
    public void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev, SubscriptionState state) {

    }

    @Override
    public void textReceived(LinphoneCore lc, LinphoneChatRoom cr, LinphoneAddress from, String message) {

    }

    @Override
    public void transferState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state) {

    }

    @Override
    public void uploadProgressIndication(LinphoneCore lc, int offset, int total) {

    }

    /**
     * Log upload progress and state are not reported.
     */
    @Override
    public void uploadStateChanged(LinphoneCore lc, org.linphone.core.LinphoneCore.LogCollectionUploadState state, String info) {

    }
}
