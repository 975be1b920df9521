// Stand-in for the SIP engine's call log entry (org.linphone.core); implemented by LinphoneCallLogImpl.
package org.linphone.core;

public interface LinphoneCallLog {
    /**
     * Only Success and Missed; the engine also has Aborted and Declined.
     */
    class CallStatus {
        public static final CallStatus Success = new CallStatus("Success");
        public static final CallStatus Missed = new CallStatus("Missed");
        private final String name;
        private CallStatus(String name) { this.name = name; }
        public String toString() { return name; }
    }

    long getTimestamp();
    int getCallDuration();
    CallDirection getDirection();
    LinphoneAddress getFrom();
    LinphoneAddress getTo();
    CallStatus getStatus();
}
