/*
 * Keeps SIP accounts and app settings for a Linphone core, through one lazily created instance
 * that needs setContext before any other call. An account is addressed by its index in the core's
 * proxy config list. core() attaches to each newly seen core: it restores the accounts stored as
 * JSON under "sip_accounts" if the core has none, applies every setting and subscribes to
 * registration events. Simple account fields are changed on the live proxy config; others go
 * through rebuild, which snapshots all accounts to JSON, edits one entry and recreates them all.
 * Account changes that succeed, and every registration event, end in save; setting setters go
 * through put, which stores the value and reapplies all settings.
 */
package com.ixderia.securevoice;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.devicecontacts.AccountInfo;

import java8.util.Optional;
import java8.util.OptionalInt;
import java8.util.stream.IntStreams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.ErrorInfo;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAddress.TransportType;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.LpConfig;
import org.linphone.mediastream.Log;

/**
 * SIP accounts and app settings. An account index is its position in the core's proxy config
 * list. The accounts live in the core while it runs; a copy is kept in the preferences after each
 * change and registration, and is loaded into a core that starts without accounts. App settings
 * are kept in the preferences and applied to every core.
 */
public class AccountManager2 implements RegistrationListener {
    /**
     * Created on first getInstance call; the getter is synchronized so two threads cannot create
     * two instances.
     */
    private static AccountManager2 instance;

    /**
     * Set by setContext; every preference read and every string resource lookup goes through it,
     * so it must be set before anything else is called.
     */
    private Context context;
    /**
     * The core that was last set up; when CoreManager hands out a different core object, core()
     * sets that one up as well.
     */
    private LinphoneCore attached;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) instance = new AccountManager2();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Default shared preferences: the stored accounts, the default index, the failed-login count
     * and all settings are kept there.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The running core; on first sight it gets the stored accounts (if it has none) and the settings. */
    private synchronized LinphoneCore core() {
        // May be null when no core runs; then nothing is attached and null is returned, so methods
        // that use core() or cfg() without a check need a running core.
        LinphoneCore lc = CoreManager.getCoreIfAvailable();
        if (lc != null && lc != attached) {
            attached = lc;
            // Stored accounts are loaded only into an empty core, so a core that starts with its
            // own accounts keeps them and the next save overwrites the stored copy with them.
            if (lc.getProxyConfigList().length == 0) load(lc);
            applySettings(lc);
            CoreManager.addRegistrationListener(this);
        }
        return lc;
    }

    @Override
    public void onRegistrationStateChanged(LinphoneProxyConfig config, LinphoneCore.RegistrationState state, String message) {
        // Any change of registration state stores a new snapshot, so the preferences copy follows
        // what the core ends up with.
        save();
    }

    private LinphoneProxyConfig cfg(int index) {
        // The index must lie within the current proxy config list; an index of -1 or one past the
        // end throws ArrayIndexOutOfBoundsException.
        return core().getProxyConfigList()[index];
    }

    private static LinphoneAuthInfo authInfo(LinphoneCore lc, LinphoneProxyConfig cfg) {
        LinphoneAddress id = cfg.getIdentityAsAddress();
        for (LinphoneAuthInfo info : lc.getAuthInfosList()) {
            // An auth info belongs to an account when its username and domain equal those of the
            // account's identity; the first such match is returned, null if there is none.
            if (id.getUserName().equals(info.getUsername()) && id.getDomain().equals(info.getDomain())) return info;
        }
        return null;
    }

    private LinphoneAuthInfo authInfo(int index) {
        return authInfo(core(), cfg(index));
    }

    private JSONArray snapshot(LinphoneCore lc) throws JSONException {
        JSONArray accounts = new JSONArray();
        for (LinphoneProxyConfig cfg : lc.getProxyConfigList()) {
            LinphoneAuthInfo auth = authInfo(lc, cfg);
            // One JSON object per account, in list order, so a position in the array is the
            // account index. Putting a null value removes the key in org.json, so a missing route,
            // user id or password leaves its key out, and build reads it back as null through
            // optString.
            accounts.put(new JSONObject().put("identity", cfg.getIdentity()).put("proxy", cfg.getProxy())
                    .put("route", cfg.getRoute()).put("expires", cfg.getExpires()).put("avpf", cfg.avpfEnabled())
                    .put("avpfRR", cfg.getAvpfRRInterval()).put("contact", cfg.getContactUriParameters())
                    .put("enabled", cfg.registerEnabled()).put("prefix", cfg.getDialPrefix())
                    .put("escapePlus", cfg.getDialEscapePlus())
                    .put("userId", auth == null ? null : auth.getUserId())
                    .put("password", auth == null ? null : auth.getPassword()));
        }
        return accounts;
    }

    private void save() {
        LinphoneCore lc = core();
        if (lc == null) return;
        try {
            // The default index is stored next to the accounts so load can mark the same account
            // default again; apply updates the in-memory preferences at once and writes to disk
            // later.
            prefs().edit().putString("sip_accounts", snapshot(lc).toString())
                    .putInt("default_account", getDefaultAccountIndex()).apply();
        } catch (JSONException e) {
            Log.e(e, "cannot save accounts");
        }
    }

    private void load(LinphoneCore lc) {
        try {
            // With nothing stored, "[]" gives an empty array, so build clears the core and adds no
            // account; a missing default index counts as 0.
            build(lc, new JSONArray(prefs().getString("sip_accounts", "[]")), prefs().getInt("default_account", 0));
        } catch (JSONException e) {
            Log.e(e, "cannot load accounts");
        }
    }

    /** Replaces the core's accounts with the given ones, in their order. */
    private static void build(LinphoneCore lc, JSONArray accounts, int defaultIndex) throws JSONException {
        // Proxy configs and auth infos are cleared first, so the core ends up with exactly the
        // accounts in the array and not with these added after older ones.
        lc.clearProxyConfigs();
        lc.clearAuthInfos();
        LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            try {
                // A missing identity, proxy, enabled, expires, avpf, avpfRR or escapePlus key
                // throws JSONException, which is not caught inside the loop: entries already added
                // stay and later ones are dropped. A LinphoneCoreException only skips its own
                // entry, and later accounts then move down one index.
                LinphoneProxyConfig cfg = lc.createProxyConfig(a.getString("identity"), a.getString("proxy"),
                        a.optString("route", null), a.getBoolean("enabled"));
                cfg.setExpires(a.getInt("expires"));
                cfg.enableAvpf(a.getBoolean("avpf"));
                cfg.setAvpfRRInterval(a.getInt("avpfRR"));
                cfg.setContactUriParameters(a.optString("contact", null));
                cfg.setDialPrefix(a.optString("prefix", null));
                cfg.setDialEscapePlus(a.getBoolean("escapePlus"));
                LinphoneAddress id = cfg.getIdentityAsAddress();
                // The auth info takes the identity's username and domain, the same pair that
                // authInfo() matches on, so the account finds its password again.
                lc.addAuthInfo(factory.createAuthInfo(id.getUserName(), a.optString("userId", null),
                        a.optString("password", null), null, null, id.getDomain()));
                lc.addProxyConfig(cfg);
                // defaultIndex counts positions in the array; if it names no entry that was added,
                // this loop marks no account default.
                if (i == defaultIndex) lc.setDefaultProxyConfig(cfg);
            } catch (LinphoneCoreException e) {
                Log.e(e, "cannot restore account " + i);
            }
        }
    }

    /** For changes the core cannot make in place: the accounts are built anew with the given key/value pairs changed. */
    private void rebuild(int index, Object... changes) {
        LinphoneCore lc = core();
        try {
            // The default index is read before build clears the proxy configs, because afterwards
            // there is no default left to find.
            int defaultIndex = getDefaultAccountIndex();
            JSONArray accounts = snapshot(lc);
            for (int i = 0; i < changes.length; i += 2) {
                // changes holds key/value pairs: rebuild(2, "proxy", uri, "route", null) sets
                // "proxy" on entry 2 and removes its "route", since a null value removes the key.
                accounts.getJSONObject(index).put((String) changes[i], changes[i + 1]);
            }
            build(lc, accounts, defaultIndex);
        } catch (JSONException e) {
            Log.e(e, "cannot change account " + index);
        }
        // Runs even when the JSON step failed, so the stored copy always matches what the core now
        // has.
        save();
    }

    public int getAccountCount() {
        LinphoneCore lc = core();
        // While a core runs, its list is the truth; without a core the stored copy is counted
        // instead.
        if (lc != null) return lc.getProxyConfigList().length;
        try {
            // Stored text that does not parse as a JSON array counts as no accounts.
            return new JSONArray(prefs().getString("sip_accounts", "[]")).length();
        } catch (JSONException e) {
            return 0;
        }
    }

    public boolean accountExists(String username, String domain) {
        // Without a core, the usernames and domains are parsed from the stored identities instead
        // of being read from proxy configs.
        if (core() == null) return storedAccountExists(username, domain);
        for (int i = 0; i < getAccountCount(); i++) {
            if (getUsername(i).equals(username) && getDomain(i).equals(domain)) return true;
        }
        return false;
    }

    private boolean storedAccountExists(String username, String domain) {
        try {
            JSONArray accounts = new JSONArray(prefs().getString("sip_accounts", "[]"));
            for (int i = 0; i < accounts.length(); i++) {
                // Parsing the identity text yields the same username and domain pair that the
                // running case compares.
                LinphoneAddress id = LinphoneCoreFactory.instance().createLinphoneAddress(
                        accounts.getJSONObject(i).getString("identity"));
                if (username.equals(id.getUserName()) && domain.equals(id.getDomain())) return true;
            }
        } catch (JSONException | LinphoneCoreException e) {
            Log.e(e, "cannot read accounts");
        }
        return false;
    }

    public AccountInfo getAccount(int index) {
        return AccountInfo.create(getUsername(index), getDomain(index));
    }

    /** The default account, or null without accounts. */
    public AccountInfo getUserAddress() {
        int index = getDefaultAccountIndex();
        // getDefaultAccountIndex returns -1 only when there are no accounts, which is mapped to
        // null here.
        return index < 0 ? null : getAccount(index);
    }

    public boolean matchesKey(String key, int index) {
        // The key must equal the text of the AccountInfo built for that index.
        return getAccount(index).toString().equals(key);
    }

    public String getUsername(int index) {
        return cfg(index).getIdentityAsAddress().getUserName();
    }

    public String getAccountUsername(int index) { return getUsername(index); }

    public String getDomain(int index) {
        return cfg(index).getIdentityAsAddress().getDomain();
    }

    public String getAccountDomain(int index) { return getDomain(index); }

    public String getFullAccount(int index) {
        return getAccount(index).toString();
    }

    public String getDisplayName(int index) {
        return cfg(index).getIdentityAsAddress().getDisplayName();
    }

    public String getAccountName(int index) { return getDisplayName(index); }

    public void setDisplayName(int index, String displayName) {
        try {
            // The identity is parsed, given the new display name and written back whole; it is
            // part of createProxyConfig, so the change goes through rebuild.
            LinphoneAddress id = LinphoneCoreFactory.instance().createLinphoneAddress(cfg(index).getIdentity());
            id.setDisplayName(displayName);
            rebuild(index, "identity", id.asString());
        } catch (LinphoneCoreException e) {
            Log.e(e, "bad identity");
        }
    }

    public String getPassword(int index) {
        LinphoneAuthInfo info = authInfo(index);
        return info == null ? null : info.getPassword();
    }

    public String getAccountPassword(int index) { return getPassword(index); }

    /** Password of the default account. */
    public String getPassword() {
        return getPassword(getDefaultAccountIndex());
    }

    /** Password of the account named "username@domain", or null. */
    public String getPassword(String accountName) {
        // Tries the indexes 0 to count-1 in order with ConfigKeyPredicate.of(this, accountName);
        // the first accepted index gives the password, and null is returned when none is accepted.
        OptionalInt index = IntStreams.range(0, getAccountCount())
                .filter(ConfigKeyPredicate.of(this, accountName)).findFirst();
        return index.isPresent() ? getPassword(index.getAsInt()) : null;
    }

    public void setPassword(int index, String password) {
        LinphoneAuthInfo info = authInfo(index);
        if (info != null) {
            // An existing auth info is changed in place; without one, a new auth info is created
            // for the identity's username and domain with no separate user id.
            info.setPassword(password);
        } else {
            core().addAuthInfo(LinphoneCoreFactory.instance().createAuthInfo(getUsername(index), null, password,
                    null, null, getDomain(index)));
        }
        save();
    }

    public void setAccountPassword(int index, String password) { setPassword(index, password); }

    public String getAuthId(int index) {
        LinphoneAuthInfo info = authInfo(index);
        return info == null ? null : info.getUserId();
    }

    public String getAccountAuthUserId(int index) { return getAuthId(index); }

    public void setAccountAuthUserId(int index, String userId) {
        // The user id lives in the auth info that build creates, so a new one goes through
        // rebuild.
        rebuild(index, "userId", userId);
    }

    public ErrorInfo getErrorInfo(int index) {
        return cfg(index).getErrorInfo();
    }

    public String getProxy(int index) {
        return cfg(index).getProxy();
    }

    /** A bare host gets "sip:"; the transport and the outbound route follow the new proxy. */
    public void setProxy(int index, String proxy) {
        try {
            // The current proxy is parsed only to carry its transport over to the new address.
            LinphoneAddress old = LinphoneCoreFactory.instance().createLinphoneAddress(getProxy(index));
            LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(
                    proxy.startsWith("sip:") || proxy.startsWith("sips:") ? proxy : "sip:" + proxy);
            address.setTransport(old.getTransport());
            setProxyUri(index, address.asStringUriOnly());
        } catch (LinphoneCoreException e) {
            Log.e(e, "bad proxy " + proxy);
        }
    }

    private void setProxyUri(int index, String uri) {
        // Whether the outbound route is on is read before rebuild runs; when it is on, the route
        // is set to the new proxy URI as well, so both keep pointing at the same host.
        rebuild(index, "proxy", uri, "route", isOutboundProxyEnabled(index) ? uri : null);
    }

    public boolean isOutboundProxyEnabled(int index) {
        // An account counts as having an outbound proxy exactly when its proxy config has a route.
        return cfg(index).getRoute() != null;
    }

    public void setOutboundProxyEnabled(int index, boolean enabled) {
        // Turning it on copies the current proxy URI into the route; turning it off removes the
        // route key.
        rebuild(index, "route", enabled ? getProxy(index) : null);
    }

    /** One of the pref_transport_udp, _tcp and _tls labels, as the transport row and dialog show them. */
    public String getTransport(int index) {
        // UDP is the answer when the proxy cannot be parsed; a UDP transport is shown with the UDP
        // label.
        TransportType transport = TransportType.LinphoneTransportUdp;
        try {
            transport = LinphoneCoreFactory.instance().createLinphoneAddress(getProxy(index)).getTransport();
        } catch (LinphoneCoreException e) {
            Log.e(e, "bad proxy");
        }
        return context.getString(transport == TransportType.LinphoneTransportTcp ? R.string.pref_transport_tcp
                : transport == TransportType.LinphoneTransportTls ? R.string.pref_transport_tls
                : R.string.pref_transport_udp);
    }

    public void setTransport(int index, String key) {
        // Takes a preference key rather than the label getTransport returns; an unknown key
        // selects UDP.
        TransportType transport = key.equals(context.getString(R.string.pref_transport_tcp_key)) ? TransportType.LinphoneTransportTcp
                : key.equals(context.getString(R.string.pref_transport_tls_key)) ? TransportType.LinphoneTransportTls
                : TransportType.LinphoneTransportUdp;
        try {
            LinphoneAddress address = LinphoneCoreFactory.instance().createLinphoneAddress(getProxy(index));
            address.setTransport(transport);
            setProxyUri(index, address.asStringUriOnly());
        } catch (LinphoneCoreException e) {
            Log.e(e, "bad proxy");
        }
    }

    public String getExpire(int index) {
        return String.valueOf(cfg(index).getExpires());
    }

    /** A value that is not a number is ignored. */
    public void setExpire(int index, String expire) {
        try {
            // Changed on the live proxy config without a rebuild; "3600" sets 3600, while "" or
            // "abc" throws before the config changes, so nothing is set or saved.
            cfg(index).setExpires(Integer.parseInt(expire));
            save();
        } catch (NumberFormatException e) {
            Log.w(e, "bad expire " + expire);
        }
    }

    public String getPrefix(int index) {
        return cfg(index).getDialPrefix();
    }

    public void setPrefix(int index, String prefix) {
        cfg(index).setDialPrefix(prefix);
        save();
    }

    public boolean isEscapePlusEnabled(int index) {
        return cfg(index).getDialEscapePlus();
    }

    public void setEscapePlusEnabled(int index, boolean enabled) {
        cfg(index).setDialEscapePlus(enabled);
        save();
    }

    public boolean isAvpfEnabled(int index) {
        return cfg(index).avpfEnabled();
    }

    public void setAvpfEnabled(int index, boolean enabled) {
        cfg(index).enableAvpf(enabled);
        save();
    }

    public String getAvpfRrInterval(int index) {
        return String.valueOf(cfg(index).getAvpfRRInterval());
    }

    public String getAccountAvpfRrInterval(int index) { return getAvpfRrInterval(index); }

    public void setAccountAvpfRrInterval(int index, String interval) {
        try {
            cfg(index).setAvpfRRInterval(Integer.parseInt(interval));
            save();
        } catch (NumberFormatException e) {
            Log.w(e, "bad interval " + interval);
        }
    }

    public boolean isAccountEnabled(int index) {
        return cfg(index).registerEnabled();
    }

    public boolean getAccountState(int index) { return isAccountEnabled(index); }

    public boolean isAccountDisabled(Integer index) { return !isAccountEnabled(index); }

    /** A disabled account unregisters; an enabled one registers again. */
    public void setAccountEnabled(int index, boolean enabled) {
        cfg(index).enableRegister(enabled);
        // Only enabling asks the core to send its registrations again; disabling only clears the
        // register flag on the config.
        if (enabled) core().refreshRegisters();
        save();
    }

    public void enableAccount(Integer index) { setAccountEnabled(index, true); }

    /** Index of the default account: 0 when none is set, -1 without accounts. */
    public int getDefaultAccountIndex() {
        LinphoneCore lc = core();
        // Without a core the answer comes from the stored copy: -1 when it holds no accounts,
        // otherwise the stored default index, which starts at 0.
        if (lc == null) return getAccountCount() == 0 ? -1 : prefs().getInt("default_account", 0);
        LinphoneProxyConfig[] configs = lc.getProxyConfigList();
        if (configs.length == 0) return -1;
        for (int i = 0; i < configs.length; i++) {
            // The default is found by identity of the proxy config object, not by comparing its
            // fields.
            if (configs[i] == lc.getDefaultProxyConfig()) return i;
        }
        // Reached when the core has no default config or its default is not in the list; the first
        // account is reported.
        return 0;
    }

    public int getDefaultAccountId() { return getDefaultAccountIndex(); }

    /** The account a new call goes out from. */
    public int getCurrentAccount() { return getDefaultAccountIndex(); }

    public void setDefaultAccount(int index) {
        // The index saved next is the one just set, so load marks the same account default again.
        core().setDefaultProxyConfig(cfg(index));
        save();
    }

    /** Removes the account from the core and from the system accounts; the next one becomes default. */
    public void removeAccount(Context context, int index) {
        LinphoneCore lc = core();
        // The account info, config and auth info are all taken before removal, because afterwards
        // the same index refers to the next account.
        AccountInfo account = getAccount(index);
        LinphoneProxyConfig cfg = cfg(index);
        LinphoneAuthInfo info = authInfo(lc, cfg);
        lc.removeProxyConfig(cfg);
        if (info != null) lc.removeAuthInfo(info);
        // If the removed account was the default, the core is left without one; the first
        // remaining account then takes its place.
        if (lc.getDefaultProxyConfig() == null && lc.getProxyConfigList().length > 0) {
            lc.setDefaultProxyConfig(lc.getProxyConfigList()[0]);
        }
        save();
        AccountHelper.removeAccount(context, account);
    }

    public void deleteAccount(Context context, int index) { removeAccount(context, index); }

    /** A 402 (payment required) on the default account's registration. */
    public boolean isSubscriptionSuspended() {
        int index = getDefaultAccountIndex();
        // Only the default account's last error is checked, and only when an account exists, so -1
        // is never passed to getErrorInfo.
        return index >= 0 && getErrorInfo(index).getProtocolCode() == 402;
    }

    public boolean isAccountSuspended() { return isSubscriptionSuspended(); }

    /** Set in the engine's configuration by provisioning. */
    public boolean isPrepaidAccount() {
        // Without a running core the answer is false; otherwise the core's configuration is handed
        // to BooleanConfigApplier.create(false).
        return Optional.ofNullable(core()).map(LinphoneCore::getConfig).map(BooleanConfigApplier.create(false)).orElse(false);
    }

    public static Boolean readBooleanConfig(boolean defaultValue, LpConfig config) {
        // Reads key "prepaid" in section "app" of the engine configuration; defaultValue is
        // returned when the key is absent.
        return config.getBool("app", "prepaid", defaultValue);
    }

    public static void writeBooleanConfig(boolean value, LpConfig config) {
        config.setBool("app", "prepaid", value);
    }

    public int getFailedLoginCount() {
        return prefs().getInt("failed_login_count", 0);
    }

    public void setFailedLoginCount(Context context, int count) {
        prefs().edit().putInt("failed_login_count", count).apply();
    }

    private boolean bool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    private String string(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    private int integer(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /** Stores the value and applies all settings to the running core. */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // The value's type picks the preference type: Boolean and Integer map to their own,
        // anything else is cast to String; a null value goes to putString, which removes the key
        // so later reads fall back to their defaults.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        // apply updates the in-memory preferences before it returns, so applySettings below
        // already reads the new value.
        editor.apply();
        LinphoneCore lc = core();
        // Without a running core the value is only stored; core() applies it when it attaches to
        // the next core.
        if (lc != null) applySettings(lc);
    }

    private void applySettings(LinphoneCore lc) {
        lc.enableEchoCancellation(isEchoCancellationEnabled());
        // The single "video" setting turns both video capture and video display on or off.
        lc.enableVideo(isVideoEnabled(), isVideoEnabled());
        String encryption = string("media_encryption", LinphoneCore.MediaEncryption.ZRTP.toString());
        // With "encryption" off the media goes unencrypted; otherwise "SRTP" or "ZRTP" picks that
        // mode, any other stored name gives None, and with nothing stored the default is ZRTP.
        lc.setMediaEncryption(!bool("encryption", true) ? LinphoneCore.MediaEncryption.None
                : encryption.equals(LinphoneCore.MediaEncryption.SRTP.toString()) ? LinphoneCore.MediaEncryption.SRTP
                : encryption.equals(LinphoneCore.MediaEncryption.ZRTP.toString()) ? LinphoneCore.MediaEncryption.ZRTP
                : LinphoneCore.MediaEncryption.None);
        // ICE needs a STUN server, so turning ICE on sets the STUN server even while "stun" is
        // off: ice true and stun false still set getStunServer() as the server.
        boolean stun = bool("stun", false) || isIceEnabled();
        lc.setStunServer(stun ? getStunServer() : null);
        LpConfig config = lc.getConfig();
        // The firewall policy takes the first option that is on, in the order ICE, UPnP, STUN;
        // with all three off it is "none".
        config.setString("net", "firewall_policy", isIceEnabled() ? "ice" : isUpnpEnabled() ? "upnp" : stun ? "stun" : "none");
        config.setBool("net", "adaptive_rate_control", isAdaptiveRateControlEnabled());
        config.setString("net", "adaptive_rate_algorithm", getAdaptiveRateAlgorithm().toString());
        config.setInt("audio", "codec_bitrate_limit", getCodecBitrateLimit());
        config.setBool("video", "automatically_initiate", isInitiateVideoEnabled());
        config.setBool("video", "automatically_accept", isAcceptIncomingVideoEnabled());
        config.setString("video", "size", getPreferredVideoSize());
        // -1 lets the engine pick a port; otherwise the stored port is used, 5060 when none is
        // stored.
        config.setInt("sip", "sip_port", isRandomPortsEnabled() ? -1 : integer("sip_port", 5060));
        config.setBool("sip", "use_ipv6", isIpv6Enabled());
        config.setBool("sip", "use_rfc2833", useRfc2833Dtmfs());
        config.setBool("sip", "use_info", useSipInfoDtmfs());
        config.setString("misc", "config-uri", getRemoteProvisioningUrl());
        config.setBool("app", "push_notification", isPushEnabled());
    }

    public boolean isDebugEnabled() { return bool("debug", false); }

    public void setDebugEnabled(boolean enabled) { put("debug", enabled); }

    public boolean isAnimationsEnabled() { return bool("animations", true); }

    public boolean areAnimationsEnabled() { return isAnimationsEnabled(); }

    public void setAnimationsEnabled(boolean enabled) { put("animations", enabled); }

    public boolean isWifiOnly() { return bool("wifi_only", false); }

    public boolean isWifiOnlyEnabled() { return isWifiOnly(); }

    public void setWifiOnly(boolean enabled) { put("wifi_only", enabled); }

    public void setWifiOnlyEnabled(boolean enabled) { setWifiOnly(enabled); }

    public boolean isBackgroundModeEnabled() { return bool("background_mode", true); }

    public void setBackgroundModeEnabled(boolean enabled) { put("background_mode", enabled); }

    public boolean isAutoStartEnabled() { return bool("auto_start", true); }

    public void setAutoStart(boolean enabled) { put("auto_start", enabled); }

    public boolean isProximitySensorEnabled() { return bool("proximity_sensor", true); }

    public void setProximitySensorEnabled(boolean enabled) { put("proximity_sensor", enabled); }

    /** Calls show over the lock screen. */
    public boolean isLockScreenEnabled() { return bool("lock_screen", true); }

    public void setLockScreenEnabled(boolean enabled) { put("lock_screen", enabled); }

    /** Without calls over the lock screen, the user unlocks the device to take a call. */
    public boolean isManualUnlockEnabled() { return !isLockScreenEnabled(); }

    public boolean isSendLogsEnabled() { return bool("send_logs", false); }

    public void setSendLogsEnabled(boolean enabled) { put("send_logs", enabled); }

    public boolean isEchoCancellationEnabled() { return bool("echo_cancellation", true); }

    public void setEchoCancellationEnabled(boolean enabled) { put("echo_cancellation", enabled); }

    /** The delay the engine measured at its last echo calibration, -1 before any. */
    public int getEchoCalibrationDelay() {
        LinphoneCore lc = core();
        // The delay is read back from the engine's own configuration, section "sound", key
        // "ec_delay"; nothing in this class stores it.
        return lc == null ? -1 : lc.getConfig().getInt("sound", "ec_delay", -1);
    }

    public boolean isAdaptiveRateControlEnabled() { return bool("adaptive_rate_control", true); }

    public void enableAdaptiveRateControl(boolean enabled) { put("adaptive_rate_control", enabled); }

    public LinphoneCore.AdaptiveRateAlgorithm getAdaptiveRateAlgorithm() {
        return LinphoneCore.AdaptiveRateAlgorithm.fromString(string("adaptive_rate_algorithm", "Simple"));
    }

    public void setAdaptiveRateAlgorithm(LinphoneCore.AdaptiveRateAlgorithm algorithm) {
        put("adaptive_rate_algorithm", algorithm.toString());
    }

    public int getCodecBitrateLimit() { return integer("codec_bitrate_limit", 36); }

    public void setCodecBitrateLimit(int limit) { put("codec_bitrate_limit", limit); }

    public void setMediaEncryption(LinphoneCore.MediaEncryption encryption) {
        put("media_encryption", encryption.toString());
    }

    public void setEncryptionEnabled(boolean enabled) { put("encryption", enabled); }

    public boolean isVideoEnabled() { return bool("video", true); }

    public void enableVideo(boolean enabled) { put("video", enabled); }

    public boolean isCameraDisabled(Context context) {
        // Passing null as the admin asks whether any device administrator has disabled the camera.
        return ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).getCameraDisabled(null);
    }

    public boolean isInitiateVideoEnabled() { return bool("initiate_video", false); }

    public void setInitiateVideo(boolean enabled) { put("initiate_video", enabled); }

    public boolean isAcceptIncomingVideoEnabled() { return bool("accept_video", false); }

    public boolean isAutoAcceptVideoEnabled() { return isAcceptIncomingVideoEnabled(); }

    public void setAcceptIncomingVideo(boolean enabled) { put("accept_video", enabled); }

    public String getPreferredVideoSize() { return string("video_size", "qvga"); }

    public void setPreferredVideoSize(String size) { put("video_size", size); }

    /**
     * With no server stored, null is returned, and applySettings then clears the core's STUN
     * server unless ICE or STUN is on.
     */
    public String getStunServer() { return string("stun_server", null); }

    public void setStunServer(String server) { put("stun_server", server); }

    public void setStunEnabled(boolean enabled) { put("stun", enabled); }

    public boolean isIceEnabled() { return bool("ice", false); }

    public void setIceEnabled(boolean enabled) { put("ice", enabled); }

    public boolean isUpnpEnabled() { return bool("upnp", false); }

    public void setUpnpEnabled(boolean enabled) { put("upnp", enabled); }

    /**
     * On by default, so the stored SIP port only takes effect once random ports are turned off.
     */
    public boolean isRandomPortsEnabled() { return bool("random_ports", true); }

    public void setRandomPortsEnabled(boolean enabled) { put("random_ports", enabled); }

    public String getSipPort() { return String.valueOf(integer("sip_port", 5060)); }

    public String getSipPortSummary() { return getSipPort(); }

    public void setSipPort(int port) { put("sip_port", port); }

    public boolean isIpv6Enabled() { return bool("ipv6", false); }

    public void setIpv6Enabled(boolean enabled) { put("ipv6", enabled); }

    public boolean isPushEnabled() { return bool("push", true); }

    public boolean isPushNotificationEnabled() { return isPushEnabled(); }

    public void setPushEnabled(boolean enabled) { put("push", enabled); }

    /** The push registration id, once the push service has handed one out. */
    public String getPushToken() { return string("push_token", null); }

    public boolean useRfc2833Dtmfs() { return bool("rfc2833_dtmf", true); }

    public void setUseRfc2833Dtmfs(boolean enabled) { put("rfc2833_dtmf", enabled); }

    public boolean useSipInfoDtmfs() { return bool("sip_info_dtmf", false); }

    public void setUseSipInfoDtmfs(boolean enabled) { put("sip_info_dtmf", enabled); }

    public String getRemoteProvisioningUrl() { return string("remote_provisioning", null); }

    public void setRemoteProvisioningUrl(String url) { put("remote_provisioning", url); }

    public String getDefaultDisplayName() { return string("default_display_name", null); }

    public String getDisplayName() { return getDefaultDisplayName(); }

    public void setDefaultDisplayName(String displayName) { put("default_display_name", displayName); }

    public String getDefaultUsername() { return string("default_username", null); }

    public String getUserName() { return getDefaultUsername(); }

    public void setUserName(String username) { put("default_username", username); }
}
