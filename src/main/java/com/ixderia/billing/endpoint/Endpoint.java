/*
 * Holds a host and port for an https service and formats them as a base URL or as "host:port".
 */
package com.ixderia.billing.endpoint;

/**
 * An https service at host and port.
 */
public class Endpoint {

    /**
     * Stands for no endpoint: an empty host with port 0.
     */
    public static final Endpoint EMPTY = new Endpoint("", 0);

    private final String address;
    private final int port;

    public Endpoint(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getProtocol() {
        return "https";
    }

    public String getUrl() {
        return getProtocol() + "://" + address + ":" + port + "/";
    }

    /**
     * "host:port", or "" for EMPTY.
     */
    @Override
    public String toString() {
        // An empty address gives "" whatever the port.
        return address.isEmpty() ? "" : address + ":" + port;
    }
}
