// Stand-in for a SIP engine type (org.linphone.core) that appears only in listener signatures.
package org.linphone.core;

public class SubscriptionState {
    private SubscriptionState() { }
}
