// Stand-in for the SIP engine's address (org.linphone.core); implemented by LinphoneAddressImpl.
package org.linphone.core;

/**
 * Lacks some engine address methods, such as setUserName and setDomain.
 */
public interface LinphoneAddress {
    class TransportType {
        public static final TransportType LinphoneTransportUdp = new TransportType("udp");
        public static final TransportType LinphoneTransportTcp = new TransportType("tcp");
        public static final TransportType LinphoneTransportTls = new TransportType("tls");
        private final String name;
        private TransportType(String name) { this.name = name; }
        public String toString() { return name; }
    }

    String asString();
    String asStringUriOnly();
    String getDisplayName();
    void setDisplayName(String name);
    String getUserName();
    String getDomain();
    TransportType getTransport();
    void setTransport(TransportType transport);
    boolean equalsWeak(LinphoneAddress other);
}
