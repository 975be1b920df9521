// Plain implementation of the stand-in LinphoneAddress: parses [display] <sip:user@domain[:port][;params]>.
package org.linphone.core;

class LinphoneAddressImpl implements LinphoneAddress {
    private String displayName;
    private final String scheme;
    private final String userName;
    private final String domain;
    private String port = "";
    private TransportType transport;

    LinphoneAddressImpl(String userName, String domain, String displayName) {
        this("sip", userName, domain, displayName);
    }

    private LinphoneAddressImpl(String scheme, String userName, String domain, String displayName) {
        this.scheme = scheme;
        this.userName = userName;
        this.domain = domain;
        this.displayName = displayName;
    }

    static LinphoneAddressImpl parse(String s) throws LinphoneCoreException {
        if (s == null) throw new LinphoneCoreException("Cannot create address from null");
        String text = s.trim(), display = null;
        int lt = text.indexOf('<');
        if (lt >= 0) {
            if (!text.endsWith(">")) throw new LinphoneCoreException("Cannot parse " + s);
            display = text.substring(0, lt).trim().replace("\"", "");
            text = text.substring(lt + 1, text.length() - 1);
        }
        int colon = text.indexOf(':');
        String scheme = colon > 0 ? text.substring(0, colon).toLowerCase() : "";
        if (!scheme.equals("sip") && !scheme.equals("sips")) throw new LinphoneCoreException("Cannot parse " + s);
        String rest = text.substring(colon + 1);
        String params = "";
        int semi = rest.indexOf(';');
        if (semi >= 0) {
            params = rest.substring(semi).toLowerCase();
            rest = rest.substring(0, semi);
        }
        int at = rest.lastIndexOf('@');
        String user = at >= 0 ? rest.substring(0, at) : null;
        String host = rest.substring(at + 1);
        String port = "";
        int pc = host.lastIndexOf(':');
        if (pc >= 0) {
            port = host.substring(pc);
            host = host.substring(0, pc);
        }
        if (host.isEmpty() || host.contains(" ") || (user != null && (user.isEmpty() || user.contains(" ")))) {
            throw new LinphoneCoreException("Cannot parse " + s);
        }
        LinphoneAddressImpl a = new LinphoneAddressImpl(scheme, user, host, display == null || display.isEmpty() ? null : display);
        a.port = port;
        if (params.contains("transport=tcp")) a.transport = TransportType.LinphoneTransportTcp;
        if (params.contains("transport=tls")) a.transport = TransportType.LinphoneTransportTls;
        return a;
    }

    /**
     * Only the transport parameter survives parsing, so any other URI parameter is left out of
     * this string. Liblinphone keeps such parameters when it prints an address.
     */
    public String asStringUriOnly() {
        return scheme + ":" + (userName != null ? userName + "@" : "") + domain + port
                + (transport != null && transport != TransportType.LinphoneTransportUdp ? ";transport=" + transport : "");
    }

    public String asString() {
        return displayName != null ? "\"" + displayName + "\" <" + asStringUriOnly() + ">" : asStringUriOnly();
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public String getUserName() { return userName; }
    public String getDomain() { return domain; }
    public TransportType getTransport() { return transport != null ? transport : TransportType.LinphoneTransportUdp; }
    public void setTransport(TransportType transport) { this.transport = transport; }

    /**
     * Ports are not compared here, unlike liblinphone's weak comparison, which checks the port as
     * well as the user name and domain. Here a missing user name on both sides counts as equal,
     * because String.valueOf turns null into the same text.
     */
    public boolean equalsWeak(LinphoneAddress other) {
        return other != null && String.valueOf(userName).equals(String.valueOf(other.getUserName()))
                && domain.equalsIgnoreCase(other.getDomain());
    }

    public String toString() { return asString(); }
}
