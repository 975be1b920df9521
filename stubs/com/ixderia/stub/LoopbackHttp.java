// HTTP helpers shared by the loopback replacements (securepack, secure API, contacts sync): replies, API errors, query strings, JSON fields.
package com.ixderia.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class LoopbackHttp {

    private LoopbackHttp() {
    }

    /** An API error: the HTTP status and the message of the {"message", "responseCode"} body. */
    public static final class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        /** The error body: {"message", "responseCode"}. */
        public String json() {
            JsonObject err = new JsonObject();
            err.addProperty("message", getMessage());
            err.addProperty("responseCode", code);
            return err.toString();
        }
    }

    /** Sends the reply with exactly this Content-Type; an empty body is sent as no body. */
    public static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends the reply with the body in UTF-8. */
    public static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
        send(ex, code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** The name=value pairs of a raw query string (null for none), values URL-decoded; pairs without a name or '=' are left out. */
    public static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    /** The field as a string, or "" when it is missing or null. */
    public static String string(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }
}
