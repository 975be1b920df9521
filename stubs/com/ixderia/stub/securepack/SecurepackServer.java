// Loopback replacement of the securepack REST server (sign-up, log-in, passwords, e-mail, subscription) and the KB RSS feed.
package com.ixderia.stub.securepack;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderia.stub.LoopbackHttp;
import com.ixderia.stub.LoopbackHttp.ApiException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Keeps users, tokens, alternative e-mails and subscriptions in memory. A new account turns Active at
 * its ACTIVATION_CHECKS-th status check. Errors answer {"message", "responseCode"} with the HTTP status.
 */
public final class SecurepackServer {

    public static final List<String> DOMAINS = Arrays.asList("example.org", "example.net");
    public static final int ACTIVATION_CHECKS = 2;
    public static final String FEED_PATH = "/categories/secure-voice/feed/";
    private static final String API = "/securepack/securepack/";
    // EmailClientState and SubscribeState ordinals
    private static final int NOT_CREATED = 0, NOT_VERIFIED = 2;
    private static final int NOT_PAID = 0, PAID = 1, CANCELED = 2;

    private static String baseUrl;

    public static final class User {
        public String firstName, lastName, upn, password, state = "Pending", emailClient = "", endDate = "", purchaseToken;
        public int checks, emailState, subscribeState = NOT_PAID, resetRequests;
    }

    public static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Gson gson = new Gson();

    private SecurepackServer() {
    }

    /**
     * Starts the server once on 127.0.0.1 at a free port and returns its base URL, ending in "/".
     */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", SecurepackServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "securepack-stub");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(FEED_PATH)) {
                LoopbackHttp.send(ex, 200, "application/rss+xml; charset=utf-8", feed());
                return;
            }
            if (path.startsWith("/kb/")) {
                LoopbackHttp.send(ex, 200, "text/html; charset=utf-8", "<html><body><p>" + path.substring(4) + "</p></body></html>");
                return;
            }
            if (!path.startsWith(API)) {
                throw new ApiException(404, "Not found");
            }
            Map<String, String> query = LoopbackHttp.query(ex.getRequestURI().getRawQuery());
            JsonObject in = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : new JsonObject();
            synchronized (users) {
                body = answer(path.substring(API.length()), query, in);
            }
        } catch (ApiException e) {
            code = e.code;
            body = e.json();
        }
        LoopbackHttp.send(ex, code, "application/json; charset=utf-8", body);
    }

    private static String answer(String op, Map<String, String> query, JsonObject in) {
        switch (op) {
            case "getDomainList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = 0; i < DOMAINS.size(); i++) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("id", i + 1);
                    d.put("domain", DOMAINS.get(i));
                    list.add(d);
                }
                return gson.toJson(list);
            }
            case "createAccept": {
                User u = new User();
                u.firstName = text(in, "firstName");
                u.lastName = text(in, "lastName");
                u.password = text(in, "password");
                String user = text(in, "emailUser"), domain = text(in, "emailDomain");
                if (u.firstName.isEmpty() || user.isEmpty() || u.password.isEmpty() || !DOMAINS.contains(domain)) {
                    throw new ApiException(400, "Invalid sign-up data");
                }
                u.upn = user + "@" + domain;
                if (users.containsKey(u.upn)) {
                    throw new ApiException(409, "The address " + u.upn + " is already taken");
                }
                u.emailClient = text(in, "emailClient");
                u.emailState = u.emailClient.isEmpty() ? NOT_CREATED : NOT_VERIFIED;
                users.put(u.upn, u);
                return status(u.state);
            }
            case "checkStatus": {
                User u = users.get(text(in, "login"));
                if (u == null || !u.password.equals(text(in, "password"))) {
                    return status("Fail");
                }
                if (++u.checks >= ACTIVATION_CHECKS) {
                    u.state = "Active";
                }
                return status(u.state);
            }
            case "login": {
                User u = users.get(text(in, "login"));
                if (u == null || !u.password.equals(text(in, "password")) || !"Active".equals(u.state)) {
                    throw new ApiException(401, "Invalid login or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.upn);
                JsonObject out = new JsonObject();
                out.addProperty("token", token);
                return out.toString();
            }
            case "resetPassword": {
                String email = text(in, "email");
                for (User u : users.values()) {
                    if (u.upn.equalsIgnoreCase(email) || u.emailClient.equalsIgnoreCase(email) && !email.isEmpty()) {
                        u.resetRequests++;
                        return "";
                    }
                }
                throw new ApiException(404, "No account with the address " + email);
            }
            case "closeUserSessions": {
                User u = byToken(query);
                tokens.values().removeIf(u.upn::equals);
                return "";
            }
            case "changePassword": {
                User u = byToken(query);
                String password = text(in, "newPassword");
                if (password.isEmpty()) {
                    throw new ApiException(400, "The new password is empty");
                }
                u.password = password;
                return "";
            }
            case "fetchClientEmail":
                return emailStatus(byToken(query));
            case "updateClientEmail": {
                User u = byToken(query);
                u.emailClient = text(in, "emailClient");
                u.emailState = u.emailClient.isEmpty() ? NOT_CREATED : NOT_VERIFIED;
                return emailStatus(u);
            }
            case "get":
                return subscribeInfo(byToken(query));
            case "setGoogleSubscribe": {
                User u = byToken(query);
                if (text(in, "purchaseToken").isEmpty() || text(in, "subscriptionId").isEmpty()) {
                    throw new ApiException(400, "No purchase");
                }
                u.purchaseToken = text(in, "purchaseToken");
                u.subscribeState = PAID;
                Calendar end = Calendar.getInstance();
                end.add(Calendar.MONTH, 1);
                u.endDate = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
                return subscribeInfo(u);
            }
            case "cancelGoogleSubscribe": {
                User u = byToken(query);
                if (u.subscribeState != PAID) {
                    throw new ApiException(400, "No active subscription");
                }
                u.subscribeState = CANCELED;
                return subscribeInfo(u);
            }
            default:
                throw new ApiException(404, "Unknown call " + op);
        }
    }

    /** The user an HTTP basic-auth header names with the right password, or null. */
    public static User basicAuthUser(String header) {
        return header == null || !header.startsWith("Basic ") ? null : credentialsUser(header.substring(6));
    }

    /** The user that Base64 "upn:password" credentials name with the right password, or null. */
    public static User credentialsUser(String base64) {
        String[] pair = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8).split(":", 2);
        synchronized (users) {
            User u = users.get(pair[0]);
            return u != null && pair.length == 2 && pair[1].equals(u.password) ? u : null;
        }
    }

    private static User byToken(Map<String, String> query) {
        String upn = tokens.get(query.get("token"));
        if (upn == null) {
            throw new ApiException(401, "Invalid token");
        }
        return users.get(upn);
    }

    private static String status(String state) {
        JsonObject out = new JsonObject();
        out.addProperty("status", state);
        return out.toString();
    }

    private static String emailStatus(User u) {
        JsonObject out = new JsonObject();
        out.addProperty("status", u.emailState);
        out.addProperty("emailClient", u.emailClient);
        return out.toString();
    }

    private static String subscribeInfo(User u) {
        JsonObject out = new JsonObject();
        out.addProperty("status", u.subscribeState);
        out.addProperty("endDate", u.endDate);
        return out.toString();
    }

    private static String text(JsonObject in, String key) {
        return LoopbackHttp.string(in, key).trim();
    }

    private static JsonObject read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String s = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        try {
            return s.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiException(400, "Malformed JSON");
        }
    }

    private static String feed() {
        String base = baseUrl + "kb/";
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Secure Voice</title>"
                + "<link>" + base + "</link><description>Knowledge base</description>"
                + "<item><title>Placing a secure call</title><link>" + base + "secure-call</link>"
                + "<description>Check the short authentication string with the other party.</description></item>"
                + "<item><title>Resetting your password</title><link>" + base + "reset-password</link>"
                + "<description>Use the reset link on the log-in screen.</description></item>"
                + "</channel></rss>";
    }
}
