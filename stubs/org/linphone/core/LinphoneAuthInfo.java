// Stand-in for the SIP engine's credentials of an account (org.linphone.core); implemented by LinphoneAuthInfoImpl.
package org.linphone.core;

public interface LinphoneAuthInfo {
    String getUsername();
    String getUserId();
    String getPassword();
    void setPassword(String password);
    String getDomain();
}
