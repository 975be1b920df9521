/*
 * Chained setters only store values and return the builder. Nothing touches the core until
 * registerAccount runs, so every setting must be made before that call. Unset options keep the
 * field defaults: registration on, AVPF off, quality reporting off, and the default proxy allowed.
 */
package com.ixderia.securevoice;

import android.content.Context;
import android.text.TextUtils;

import com.ixderia.securevoice.database.AccountHelper;
import com.ixderia.securevoice.api.ApiClient;
import com.ixderia.securevoice.devicecontacts.AccountInfo;
import com.ixderia.securevoice.exchange.ExchangeStatusPoller;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAddress.TransportType;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Fluent builder: registerAccount adds a proxy config and auth info to the core, then records the
 * account id and starts the directory status poll.
 */
public class ProxyConfigBuilder {

    private String username;
    private String displayName;
    private String password;
    private String userId;
    private String domain;
    private String realm;
    private String qualityReportingCollector;
    private String contactUriParameters;
    private String expires;
    private String outboundProxy;
    private String canonicalName;

    private int avpfRRInterval = 0;
    private int qualityReportingInterval = 0;
    private TransportType transport;
    private LinphoneCore core;

    private boolean uriOnly;
    private boolean avpfEnabled = false;
    private boolean qualityReportingEnabled = false;
    private boolean registerEnabled = true;
    private boolean skipDefaultProxy = false;

    /**
     * Seeds canonicalName with a fallback, so a builder never given setCanonicalName still sets a
     * shared canonical name for the domain.
     */
    public ProxyConfigBuilder(LinphoneCore core) {
        this.core = core;
        canonicalName = "voip.provider.example";
    }

    public ProxyConfigBuilder setAvpfRRInterval(int avpfRRInterval) {
        this.avpfRRInterval = avpfRRInterval;
        return this;
    }

    public ProxyConfigBuilder setTransport(TransportType transport) {
        this.transport = transport;
        return this;
    }

    public ProxyConfigBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public ProxyConfigBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ProxyConfigBuilder setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public ProxyConfigBuilder setOutboundProxy(String outboundProxy) {
        this.outboundProxy = outboundProxy;
        return this;
    }

    public ProxyConfigBuilder setContactUriParameters(String contactUriParameters) {
        this.contactUriParameters = contactUriParameters;
        return this;
    }

    public ProxyConfigBuilder setExpires(String expires) {
        this.expires = expires;
        return this;
    }

    public ProxyConfigBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProxyConfigBuilder setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
        return this;
    }

    public void registerAccount(Context context) throws LinphoneCoreException {
        String identity = "sip:" + username + "@" + domain;
        String proxy;
        // A null outboundProxy falls back to the account domain. A value already starting with
        // sip:, <sip:, sips: or <sips: is kept unchanged. Anything else gets sip: prefixed, so
        // proxy.example.org:5061 becomes sip:proxy.example.org:5061.
        if (outboundProxy == null) {
            proxy = "sip:" + domain;
        } else if (outboundProxy.startsWith("sip:")
                || outboundProxy.startsWith("<sip:")
                || outboundProxy.startsWith("sips:")
                || outboundProxy.startsWith("<sips:")) {
            proxy = outboundProxy;
        } else {
            proxy = "sip:" + outboundProxy;
        }
        LinphoneAddress proxyAddr = LinphoneCoreFactory.instance().createLinphoneAddress(proxy);
        LinphoneAddress identityAddr = LinphoneCoreFactory.instance().createLinphoneAddress(identity);
        if (displayName != null)
            identityAddr.setDisplayName(displayName);
        // Transport is applied to the parsed proxy address before it is serialized. A null
        // transport leaves whatever the proxy string specifies.
        if (transport != null)
            proxyAddr.setTransport(transport);
        // With uriOnly set, the proxy URI also serves as the route. Otherwise no route is passed.
        String route = uriOnly ? proxyAddr.asStringUriOnly() : null;
        LinphoneProxyConfig config = core.createProxyConfig(identityAddr.asString(), proxyAddr.asStringUriOnly(), route,
                registerEnabled);
        if (contactUriParameters != null)
            config.setContactUriParameters(contactUriParameters);
        // An expires value that does not parse as an integer, such as 3600s, is skipped silently,
        // and no expiry is set here.
        if (expires != null) {
            try {
                config.setExpires(Integer.parseInt(expires));
            } catch (NumberFormatException e) {
            }
        }
        config.enableAvpf(avpfEnabled);
        config.setAvpfRRInterval(avpfRRInterval);
        config.enableQualityReporting(qualityReportingEnabled);
        config.setQualityReportingCollector(qualityReportingCollector);
        config.setQualityReportingInterval(qualityReportingInterval);

        if (realm != null) {
            config.setRealm(realm);
        }

        // Credentials pair username, userId and password with the same domain used in the
        // identity.
        LinphoneAuthInfo authInfo = LinphoneCoreFactory.instance().createAuthInfo(username, userId, password, null, null, domain);
        // A null or empty canonicalName falls back to the same default the constructor sets.
        core.setSharedCanonicalName(domain, TextUtils.isEmpty(canonicalName) ? "voip.provider.example" : canonicalName);
        // The config is added to the core before the auth info and before it can become the
        // default.
        core.addProxyConfig(config);
        core.addAuthInfo(authInfo);

        // Only when the account manager reports exactly one account does this config become the
        // default, and only if skipDefaultProxy is false. With two accounts, the existing default
        // stays.
        if (!skipDefaultProxy && AccountManager2.getInstance().getAccountCount() == 1) {
            core.setDefaultProxyConfig(config);
        }

        // The account id comes from username and domain via AccountInfo. It is then passed to the
        // API client and stored through the context, and the status poller is refreshed with the
        // account manager.
        String accountId = AccountInfo.of(username, domain).toString();
        ApiClient.setAccountId(accountId);
        AccountHelper.addAccount(context, accountId);
        ExchangeStatusPoller.update(AccountManager2.getInstance());
    }

    public ProxyConfigBuilder setUriOnly(boolean uriOnly) {
        this.uriOnly = uriOnly;
        return this;
    }

    public ProxyConfigBuilder setAvpfEnabled(boolean avpfEnabled) {
        this.avpfEnabled = avpfEnabled;
        return this;
    }
}
