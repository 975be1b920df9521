// Plain implementation of the stand-in LinphoneCall: state, params and log kept here, changed by LinphoneCoreImpl.
package org.linphone.core;

class LinphoneCallImpl implements LinphoneCall {
    final CallDirection direction;
    final LinphoneAddress remote;
    final LinphoneCallLogImpl log;
    State state = State.Idle;
    LinphoneCallParamsImpl params;
    LinphoneCallParamsImpl remoteParams;
    Object userData;
    String token;
    boolean verified, inConference, answered;
    long startMillis;

    LinphoneCallImpl(CallDirection direction, LinphoneAddress local, LinphoneAddress remote, LinphoneCallParamsImpl params) {
        this.direction = direction;
        this.remote = remote;
        this.params = params;
        this.remoteParams = params.copy();
        boolean in = direction == CallDirection.Incoming;
        this.log = new LinphoneCallLogImpl(direction, in ? remote : local, in ? local : remote);
    }

    boolean running() {
        return startMillis > 0 && state != State.CallEnd && state != State.CallReleased;
    }

    public State getState() { return state; }
    public CallDirection getDirection() { return direction; }
    public LinphoneCallLog getCallLog() { return log; }
    public LinphoneCallParams getCurrentParamsCopy() { return params.copy(); }
    public LinphoneCallParams getRemoteParams() { return remoteParams; }
    public LinphoneAddress getRemoteAddress() { return remote; }
    public int getDuration() { return startMillis == 0 ? 0 : (int) ((System.currentTimeMillis() - startMillis) / 1000); }
    public boolean isInConference() { return inConference; }
    public Object getUserData() { return userData; }
    public void setUserData(Object data) { userData = data; }
    /**
     * Fixed at 4.5 while running and 0 otherwise, where the engine rates the live stream.
     */
    public float getCurrentQuality() { return running() ? 4.5f : 0; }
    public LinphoneCallStats getAudioStats() { return running() ? new LinphoneCallStatsImpl(32) : null; }
    public LinphoneCallStats getVideoStats() { return running() && params.video ? new LinphoneCallStatsImpl(256) : null; }
    public String getAuthenticationToken() { return token; }
    public boolean isAuthenticationTokenVerified() { return verified; }
    public void setAuthenticationTokenVerified(boolean verified) { this.verified = verified; }
    /**
     * Ignored here; the engine turns sending of camera frames on or off.
     */
    public void enableCamera(boolean enabled) { }
    public String toString() { return "Call " + remote.asStringUriOnly() + " " + state; }
}
