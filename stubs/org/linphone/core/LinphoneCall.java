// Stand-in for the SIP engine's call interface (org.linphone.core); implemented by LinphoneCallImpl.
package org.linphone.core;

public interface LinphoneCall {
    /**
     * Only a subset of the engine's call states, each with a name alone; the engine's
     * LinphoneCall.State also has states such as Error and Refered, plus a numeric value with
     * fromInt.
     */
    class State {
        public static final State Idle = new State("Idle");
        public static final State IncomingReceived = new State("IncomingReceived");
        public static final State OutgoingInit = new State("OutgoingInit");
        public static final State OutgoingProgress = new State("OutgoingProgress");
        public static final State OutgoingRinging = new State("OutgoingRinging");
        public static final State Connected = new State("Connected");
        public static final State StreamsRunning = new State("StreamsRunning");
        public static final State Pausing = new State("Pausing");
        public static final State Paused = new State("Paused");
        public static final State Resuming = new State("Resuming");
        public static final State CallEnd = new State("CallEnd");
        public static final State PausedByRemote = new State("PausedByRemote");
        public static final State CallUpdatedByRemote = new State("CallUpdatedByRemote");
        public static final State CallUpdating = new State("CallUpdating");
        public static final State CallReleased = new State("CallReleased");
        private final String name;
        private State(String name) { this.name = name; }
        public String toString() { return name; }
    }

    State getState();
    CallDirection getDirection();
    LinphoneCallLog getCallLog();
    LinphoneCallParams getCurrentParamsCopy();
    LinphoneCallParams getRemoteParams();
    LinphoneAddress getRemoteAddress();
    int getDuration();
    boolean isInConference();
    Object getUserData();
    void setUserData(Object data);
    float getCurrentQuality();
    LinphoneCallStats getAudioStats();
    LinphoneCallStats getVideoStats();
    String getAuthenticationToken();
    boolean isAuthenticationTokenVerified();
    void setAuthenticationTokenVerified(boolean verified);
    void enableCamera(boolean enabled);
}
