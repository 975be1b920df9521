// Stand-in for the SIP engine's checked exception (org.linphone.core).
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
