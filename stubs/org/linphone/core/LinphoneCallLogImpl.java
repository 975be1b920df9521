// Plain implementation of the stand-in LinphoneCallLog: filled in by LinphoneCoreImpl when a call ends.
package org.linphone.core;

class LinphoneCallLogImpl implements LinphoneCallLog {
    final CallDirection direction;
    final LinphoneAddress from, to;
    final long timestamp = System.currentTimeMillis();
    int duration;
    CallStatus status = CallStatus.Success;

    LinphoneCallLogImpl(CallDirection direction, LinphoneAddress from, LinphoneAddress to) {
        this.direction = direction;
        this.from = from;
        this.to = to;
    }

    public long getTimestamp() { return timestamp; }
    public int getCallDuration() { return duration; }
    public CallDirection getDirection() { return direction; }
    public LinphoneAddress getFrom() { return from; }
    public LinphoneAddress getTo() { return to; }
    public CallStatus getStatus() { return status; }
}
