/*
 * Supplies basic credentials when the EWS server answers a request with an authentication
 * challenge, and gives up after a single attempt.
 */
package com.ixderia.billing.ews.auth;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers the EWS server's challenge with basic credentials, once: a second challenge means they
 * were refused.
 */
public class EwsAuthenticator implements Authenticator {

    private final String username;
    private final String password;

    public EwsAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        // A request that already carried an Authorization header was refused; returning null tells
        // OkHttp to stop retrying and hand the challenge response to the caller.
        if (response.request().header("Authorization") != null) {
            return null;
        }
        // A copy of the refused request with only the Authorization header added or replaced.
        return response.request().newBuilder()
                .header("Authorization", Credentials.basic(username, password))
                .build();
    }
}
