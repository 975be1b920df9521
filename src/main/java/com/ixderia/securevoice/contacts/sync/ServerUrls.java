/*
 * Builds HTTPS base URLs for the sync API from a host name and an optional port, always ending
 * with the versioned path segment.
 */
package com.ixderia.securevoice.contacts.sync;

import android.text.TextUtils;

public class ServerUrls {

    private static final String TAG = ServerUrls.class.getSimpleName();

    public static String buildHostUrl(String hostname) { return buildUrl(hostname, null); }

    public static String defaultUrl() {
        return buildHostUrl("voipapi.example");
    }

    public static String buildUrl(String hostname, String port) {
        String url = "https://";
        url += hostname;
        url += TextUtils.isEmpty(port) ? "" : ":" + port;

        return url + "/v1/";
    }
}
