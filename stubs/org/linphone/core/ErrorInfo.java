// Stand-in for the SIP engine's error info (org.linphone.core); implemented by ErrorInfoImpl.
package org.linphone.core;

public interface ErrorInfo {
    int getProtocolCode();
    String getPhrase();
}
