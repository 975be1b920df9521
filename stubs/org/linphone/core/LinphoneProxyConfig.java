// Stand-in for the SIP engine's account (proxy) configuration (org.linphone.core); implemented by LinphoneProxyConfigImpl.
package org.linphone.core;

/**
 * Lacks engine methods such as edit, done, setIdentity and setProxy.
 */
public interface LinphoneProxyConfig {
    String getIdentity();
    LinphoneAddress getIdentityAsAddress();
    String getProxy();
    String getDomain();
    LinphoneCore.RegistrationState getState();
    ErrorInfo getErrorInfo();
    void enableRegister(boolean value);
    boolean registerEnabled();
    LinphoneProxyConfig setContactUriParameters(String params);
    void setExpires(int delay);
    void enableAvpf(boolean enable);
    void setAvpfRRInterval(int interval);
    void enableQualityReporting(boolean enable);
    void setQualityReportingCollector(String collector);
    void setQualityReportingInterval(int interval);
    void setRealm(String realm);
    String getRoute();
    int getExpires();
    boolean avpfEnabled();
    int getAvpfRRInterval();
    String getContactUriParameters();
    void setDialPrefix(String prefix);
    String getDialPrefix();
    void setDialEscapePlus(boolean value);
    boolean getDialEscapePlus();
}
