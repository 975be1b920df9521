package com.ixderia.securevoice.contacts.sync.rest;

import okhttp3.Credentials;

/**
 * Value of the Authorization header of every sync request.
 */
public class BasicAuthHeader {

    private final String header;

    public BasicAuthHeader(String accountName, String password) {
        header = Credentials.basic(accountName, password);
    }

    @Override
    public String toString() {
        return header;
    }
}
