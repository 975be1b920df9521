// Loopback replacement (HTTPS on 127.0.0.1) of the OAuth 1 secure API (exchange status and photos) and of EWS GetUserPhoto.
package com.ixderia.stub.secureapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderia.securevoice.AppBillingInfo;
import com.ixderia.stub.LoopbackHttp;
import com.ixderia.stub.LoopbackHttp.ApiException;
import com.ixderia.stub.securepack.SecurepackServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1 as the app's OAuthClient speaks it: requestToken, authorization/authtoken (the user's
 * credentials in xoauth_credentials, checked against the securepack replacement's users) and
 * accessToken; every request is signed with HMAC-SHA1 (Base64 of the upper-case hex MAC, key
 * "consumerSecret&amp;tokenSecret"). The exchange calls keep one photo per UPN, which
 * /ews/Exchange.asmx/s/GetUserPhoto serves with basic auth. start() also starts SrvDnsServer and
 * registers _secureapi._tcp and _autodiscover._tcp of the test domains; the app takes only the host
 * of the autodiscover answer, so that target carries the port ("127.0.0.1:PORT.").
 */
public final class SecureApiServer {

    private static final class Token {
        final String secret = UUID.randomUUID().toString();
        String user, verifier;
    }

    /** Consumer key to secret; start() registers the app's own. */
    private static final Map<String, String> consumers = new HashMap<>();
    /** UPN to photo bytes. */
    public static final Map<String, byte[]> photos = new HashMap<>();
    private static final Map<String, Token> requestTokens = new HashMap<>();
    private static final Map<String, Token> accessTokens = new HashMap<>();
    private static final String EWS = "/ews/Exchange.asmx/s/GetUserPhoto";
    private static String baseUrl;

    private SecureApiServer() {
    }

    /** Starts the server (and the DNS replacement) once and returns the secure API base URL. */
    public static synchronized String start() throws Exception {
        if (baseUrl == null) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(LoopbackTls.serverContext()));
            server.createContext("/", SecureApiServer::handle);
            server.start();
            int port = server.getAddress().getPort();
            consumers.put(AppBillingInfo.getInstance().getConsumerKey(), AppBillingInfo.getInstance().getConsumerSecret());
            baseUrl = "https://127.0.0.1:" + port + "/";
            SrvDnsServer.register("_secureapi._tcp", "127.0.0.1.", port);
            SrvDnsServer.register("_autodiscover._tcp", "127.0.0.1:" + port + ".", port);
        }
        SrvDnsServer.start();
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getRawPath();
            synchronized (SecureApiServer.class) {
                if (path.equals(EWS)) {
                    ews(ex);
                    return;
                }
                body = answer(ex, path);
            }
        } catch (ApiException e) {
            code = e.code;
            body = e.json();
        }
        LoopbackHttp.send(ex, code, "application/json", body);
    }

    private static String answer(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = oauth(ex.getRequestHeaders().getFirst("Authorization"));
        String token = p.get("oauth_token");
        Token t;
        switch (path) {
            case "/secure/oauth/requestToken":
                t = new Token();
                verify(ex, p, "");
                requestTokens.put(token = UUID.randomUUID().toString(), t);
                return wrap("requestToken", token, "oauth_token_secret", t.secret);
            case "/secure/oauth/authorization/authtoken":
                t = verify(ex, p, requestTokens);
                SecurepackServer.User u = SecurepackServer.credentialsUser(p.getOrDefault("xoauth_credentials", ""));
                if (!"yes".equals(p.get("xoauth_end_user_decision")) || u == null) {
                    throw new ApiException(401, "Access denied");
                }
                t.user = u.upn;
                t.verifier = UUID.randomUUID().toString();
                return wrap("requestToken", token, "oauth_verifier", t.verifier);
            case "/secure/oauth/accessToken":
                t = verify(ex, p, requestTokens);
                if (t.verifier == null || !t.verifier.equals(p.get("oauth_verifier"))) {
                    throw new ApiException(401, "Request token not authorized");
                }
                requestTokens.remove(token);
                Token a = new Token();
                a.user = t.user;
                accessTokens.put(token = UUID.randomUUID().toString(), a);
                return wrap("accessToken", token, "oauth_token_secret", a.secret);
        }
        String user = verify(ex, p, accessTokens).user;
        String method = ex.getRequestMethod();
        if (path.equals("/exchange/status") && method.equals("POST")) {
            JsonArray out = new JsonArray();
            for (JsonElement upn : read(ex).getAsJsonArray("upn")) {
                SecurepackServer.User u = user(upn.getAsString());
                if (u != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("upn", upn.getAsString());
                    s.addProperty("displayName", u.firstName + " " + u.lastName);
                    s.addProperty("mail", u.upn);
                    s.addProperty("responseCode", 200);
                    out.add(s);
                }
            }
            return out.toString();
        }
        if (path.equals("/exchange/photo") && method.equals("PUT")) {
            JsonObject in = read(ex);
            if (!user.equals(LoopbackHttp.string(in, "upn"))) {
                throw new ApiException(403, "Not your photo");
            }
            photos.put(user, Base64.getMimeDecoder().decode(LoopbackHttp.string(in, "photo")));
            return ok("Photo published");
        }
        if (path.equals("/exchange/photo") && method.equals("POST")) {
            JsonArray out = new JsonArray();
            for (JsonElement upn : read(ex).getAsJsonArray("upn")) {
                byte[] photo = photos.get(upn.getAsString());
                if (photo != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("upn", upn.getAsString());
                    o.addProperty("thumbnail", Base64.getEncoder().encodeToString(photo));
                    out.add(o);
                }
            }
            return out.toString();
        }
        if (path.startsWith("/exchange/photo/") && method.equals("DELETE")) {
            if (!user.equals(URLDecoder.decode(path.substring(16), "UTF-8"))) {
                throw new ApiException(403, "Not your photo");
            }
            if (photos.remove(user) == null) {
                throw new ApiException(404, "No photo");
            }
            return ok("Photo deleted");
        }
        throw new ApiException(404, "Not found");
    }

    /** GetUserPhoto?email=&size=HRnxn, with a basic-auth challenge first as Exchange does. */
    private static void ews(HttpExchange ex) throws IOException {
        if (SecurepackServer.basicAuthUser(ex.getRequestHeaders().getFirst("Authorization")) == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"ews\"");
            LoopbackHttp.send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> q = LoopbackHttp.query(ex.getRequestURI().getRawQuery());
        byte[] photo = photos.get(q.get("email"));
        // Any HR<n>x<m> size passes this check in this stub, unlike Exchange, which offers only a
        // fixed set of photo sizes from HR48x48 up to HR648x648.
        if (q.get("size") == null || !q.get("size").matches("HR\\d+x\\d+")) {
            LoopbackHttp.send(ex, 400, "text/plain", new byte[0]);
        } else if (photo == null) {
            LoopbackHttp.send(ex, 404, "text/plain", new byte[0]);
        } else {
            LoopbackHttp.send(ex, 200, "image/jpeg", photo);
        }
    }

    /** Parses 'OAuth k="v",k="v"'. */
    private static Map<String, String> oauth(String header) {
        if (header == null || !header.startsWith("OAuth ")) {
            throw new ApiException(401, "OAuth header missing");
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : header.substring(6).split(",")) {
            String[] kv = pair.trim().split("=", 2);
            p.put(kv[0], kv.length == 2 ? kv[1].replace("\"", "") : "");
        }
        return p;
    }

    private static Token verify(HttpExchange ex, Map<String, String> p, Map<String, Token> tokens) {
        Token t = tokens.get(p.get("oauth_token"));
        if (t == null) {
            throw new ApiException(401, "Unknown token");
        }
        verify(ex, p, t.secret);
        return t;
    }

    /** Recomputes the signature over method, URL and all header parameters but the signature. */
    private static void verify(HttpExchange ex, Map<String, String> p, String tokenSecret) {
        String consumerSecret = consumers.get(p.get("oauth_consumer_key"));
        if (consumerSecret == null || !"HMAC-SHA1".equals(p.get("oauth_signature_method"))) {
            throw new ApiException(401, "Unknown consumer");
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("oauth_signature")) {
                sorted.put(enc(e.getKey()) + " " + enc(e.getValue()), enc(e.getKey()) + "=" + enc(e.getValue()));
            }
        }
        String url = "https://" + ex.getRequestHeaders().getFirst("Host").toLowerCase() + ex.getRequestURI().getRawPath();
        String base = enc(ex.getRequestMethod()) + "&" + enc(url) + "&" + enc(String.join("&", sorted.values()));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((consumerSecret + "&" + tokenSecret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(base.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            byte[] expected = Base64.getEncoder().encode(hex.toString().getBytes(StandardCharsets.UTF_8));
            if (MessageDigest.isEqual(expected, URLDecoder.decode(p.getOrDefault("oauth_signature", ""), "UTF-8").getBytes(StandardCharsets.UTF_8))) {
                return;
            }
        } catch (Exception e) {
            throw new ApiException(401, e.toString());
        }
        throw new ApiException(401, "Invalid signature");
    }

    private static SecurepackServer.User user(String upn) {
        synchronized (SecurepackServer.users) {
            return SecurepackServer.users.get(upn);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String wrap(String name, String token, String key, String value) {
        JsonObject inner = new JsonObject();
        inner.addProperty("oauth_token", token);
        inner.addProperty(key, value);
        JsonObject outer = new JsonObject();
        outer.add(name, inner);
        return outer.toString();
    }

    private static String ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", 200);
        o.addProperty("message", message);
        return o.toString();
    }

    private static JsonObject read(HttpExchange ex) {
        JsonElement e = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        if (!e.isJsonObject()) {
            throw new ApiException(400, "JSON object expected");
        }
        return e.getAsJsonObject();
    }
}
