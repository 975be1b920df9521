// Stand-in for the SIP engine's codec payload type (org.linphone.core); implemented by PayloadTypeImpl.
package org.linphone.core;

public interface PayloadType {
    String getMime();
    int getRate();
}
