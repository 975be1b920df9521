// Plain implementation of the stand-in LinphoneProxyConfig: keeps the settings it reports back and the registration state set by LinphoneCoreImpl.
package org.linphone.core;

class LinphoneProxyConfigImpl implements LinphoneProxyConfig {
    final LinphoneAddress identity;
    final String proxy, route;
    boolean register;
    int expires = 3600, avpfInterval;
    boolean avpf;
    String contactParams, dialPrefix;
    boolean dialEscapePlus;
    LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;
    ErrorInfo errorInfo = new ErrorInfoImpl(0, null);

    LinphoneProxyConfigImpl(LinphoneAddress identity, String proxy, String route, boolean register) {
        this.identity = identity;
        this.proxy = proxy;
        this.route = route;
        this.register = register;
    }

    public String getIdentity() { return identity.asString(); }
    public LinphoneAddress getIdentityAsAddress() { return identity; }
    public String getProxy() { return proxy; }
    public String getDomain() { return identity.getDomain(); }
    public LinphoneCore.RegistrationState getState() { return state; }
    public ErrorInfo getErrorInfo() { return errorInfo; }
    public void enableRegister(boolean value) {
        register = value;
        if (!value) state = LinphoneCore.RegistrationState.RegistrationCleared;
    }
    public boolean registerEnabled() { return register; }
    public LinphoneProxyConfig setContactUriParameters(String params) { contactParams = params; return this; }
    public void setExpires(int delay) { expires = delay; }
    public void enableAvpf(boolean enable) { avpf = enable; }
    public void setAvpfRRInterval(int interval) { avpfInterval = interval; }
    /**
     * The three quality-reporting setters and setRealm ignore their argument in this stub, unlike
     * the engine's proxy config, which stores each value.
     */
    public void enableQualityReporting(boolean enable) { }
    public void setQualityReportingCollector(String collector) { }
    public void setQualityReportingInterval(int interval) { }
    public void setRealm(String realm) { }
    public String getRoute() { return route; }
    public int getExpires() { return expires; }
    public boolean avpfEnabled() { return avpf; }
    public int getAvpfRRInterval() { return avpfInterval; }
    public String getContactUriParameters() { return contactParams; }
    public void setDialPrefix(String prefix) { dialPrefix = prefix; }
    public String getDialPrefix() { return dialPrefix; }
    public void setDialEscapePlus(boolean value) { dialEscapePlus = value; }
    public boolean getDialEscapePlus() { return dialEscapePlus; }
}
