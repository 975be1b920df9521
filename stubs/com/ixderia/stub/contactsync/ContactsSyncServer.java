// Loopback replacement of the contacts-sync REST server (contacts/sync, contacts/manage, contacts/deleteAll).
package com.ixderia.stub.contactsync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderia.stub.LoopbackHttp;
import com.ixderia.stub.securepack.SecurepackServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each account's contacts, keyed by SecurePack ID (email1Address), with the version at which each
 * was created, last updated or deleted. The hash is the account's current version: contacts/sync answers
 * the changes made after the version in the app's hash. Basic auth is checked against the users of the
 * securepack replacement. Start with start(); the app is pointed at it by the securevoice.sync.url setting.
 */
public final class ContactsSyncServer {

    static final class Entry {
        JsonObject contact;
        int created, updated, deleted;
    }

    static final class Account {
        final Map<String, Entry> contacts = new LinkedHashMap<>();
        int version;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static String baseUrl;

    private ContactsSyncServer() {
    }

    /**
     * Starts the server once on 127.0.0.1 at a free port, points the app at it and returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/v1/contacts/", ContactsSyncServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
            System.setProperty("securevoice.sync.url", baseUrl);
        }
        return baseUrl;
    }

    /** The contacts the server holds for an account (deleted ones left out), for tests and runs. */
    public static synchronized Map<String, JsonObject> contacts(String account) {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        for (Map.Entry<String, Entry> e : account(account).contacts.entrySet()) {
            if (e.getValue().deleted == 0) result.put(e.getKey(), e.getValue().contact);
        }
        return result;
    }

    /** Stores a contact as another device of the account would. */
    public static synchronized void put(String account, JsonObject contact) {
        Account a = account(account);
        store(a, contact, ++a.version);
    }

    private static Account account(String name) {
        Account a = accounts.get(name);
        if (a == null) accounts.put(name, a = new Account());
        return a;
    }

    private static void handle(HttpExchange ex) throws IOException {
        SecurepackServer.User user = SecurepackServer.basicAuthUser(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            LoopbackHttp.send(ex, 401, "application/json", "{\"message\":\"Unauthorized\"}");
            return;
        }
        JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String op = ex.getRequestURI().getPath().substring("/v1/contacts/".length());
        JsonObject data;
        synchronized (ContactsSyncServer.class) {
            Account a = account(user.upn);
            switch (op) {
                case "sync":
                    data = changes(a, LoopbackHttp.string(in, "hash"));
                    break;
                case "manage":
                    manage(a, in);
                    data = hash(a);
                    break;
                case "deleteAll":
                    a.version++;
                    for (Entry e : a.contacts.values()) if (e.deleted == 0) e.deleted = a.version;
                    data = hash(a);
                    break;
                default:
                    LoopbackHttp.send(ex, 404, "application/json", "{\"message\":\"Not found\"}");
                    return;
            }
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        LoopbackHttp.send(ex, 200, "application/json", out.toString());
    }

    private static JsonObject changes(Account a, String hash) {
        int since;
        try {
            since = Integer.parseInt(hash);
        } catch (NumberFormatException e) {
            since = 0;
        }
        JsonArray create = new JsonArray(), update = new JsonArray(), delete = new JsonArray();
        for (Entry e : a.contacts.values()) {
            if (e.deleted != 0) {
                if (e.deleted > since && e.created <= since) delete.add(e.contact);
            } else if (e.created > since) {
                create.add(e.contact);
            } else if (e.updated > since) {
                update.add(e.contact);
            }
        }
        JsonObject data = hash(a);
        data.add("create", create);
        data.add("update", update);
        data.add("delete", delete);
        return data;
    }

    private static void manage(Account a, JsonObject in) {
        a.version++;
        for (String list : new String[]{"create", "update"}) {
            if (in.has(list) && in.get(list).isJsonArray()) {
                for (JsonElement c : in.getAsJsonArray(list)) store(a, c.getAsJsonObject(), a.version);
            }
        }
        if (in.has("delete") && in.get("delete").isJsonArray()) {
            for (JsonElement upn : in.getAsJsonArray("delete")) {
                Entry e = a.contacts.get(upn.getAsString());
                if (e != null && e.deleted == 0) e.deleted = a.version;
            }
        }
    }

    private static void store(Account a, JsonObject contact, int version) {
        String upn = contact.get("email1Address").getAsString();
        Entry e = a.contacts.get(upn);
        if (e == null || e.deleted != 0) {
            e = new Entry();
            e.created = version;
            a.contacts.put(upn, e);
        }
        e.contact = contact;
        e.updated = version;
    }

    private static JsonObject hash(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("hash", String.valueOf(a.version));
        return data;
    }
}
