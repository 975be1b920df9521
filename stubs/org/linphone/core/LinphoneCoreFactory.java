// Stand-in for the SIP engine's factory (org.linphone.core): creates the plain implementations of this stand-in.
package org.linphone.core;

public class LinphoneCoreFactory {
    private static LinphoneCoreFactory theInstance;

    private LinphoneCoreFactory() {
    }

    public static synchronized LinphoneCoreFactory instance() {
        if (theInstance == null) {
            theInstance = new LinphoneCoreFactory();
        }
        return theInstance;
    }

    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener, Object context) throws LinphoneCoreException {
        LinphoneCoreImpl core = new LinphoneCoreImpl();
        core.addListener(listener);
        return core;
    }

    public LinphoneAddress createLinphoneAddress(String address) throws LinphoneCoreException {
        return LinphoneAddressImpl.parse(address);
    }

    public LinphoneAddress createLinphoneAddress(String username, String domain, String displayName) {
        return new LinphoneAddressImpl(username, domain, displayName);
    }

    /**
     * ha1 and realm are dropped here, unlike the engine, which keeps them in the auth info.
     */
    public LinphoneAuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new LinphoneAuthInfoImpl(username, userid, passwd, domain);
    }
}
