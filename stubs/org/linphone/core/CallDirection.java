// Stand-in for the SIP engine's call direction (org.linphone.core).
package org.linphone.core;

public class CallDirection {
    public static final CallDirection Outgoing = new CallDirection("Callout");
    public static final CallDirection Incoming = new CallDirection("CallIncoming");
    private final String name;

    private CallDirection(String name) { this.name = name; }

    public String toString() { return name; }
}
