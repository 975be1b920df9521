/*
 * Holds a username and domain pair, built directly or by parsing an address string; toString joins
 * them back with '@'. of, format, buildAddress and the two-argument fromAddress only call create.
 * fromAddress(String), fromSipUri and fromUpn only call parse, so the parsing rules live in parse
 * alone. isValid runs parse and requires both parts to be non-empty.
 */
package com.ixderia.securevoice.devicecontacts;

import android.text.TextUtils;

/**
 * An account or contact id "username@domain"; parse accepts SIP URIs with display name, scheme,
 * port and parameters.
 */
public class AccountInfo {
    private final String username;
    private final String domain;

    private AccountInfo(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    public static AccountInfo create(String user, String domain) {
        return new AccountInfo(user, domain);
    }

    public static AccountInfo of(String user, String domain) { return create(user, domain); }

    public static AccountInfo format(String user, String domain) { return create(user, domain); }

    public static AccountInfo buildAddress(String user, String domain) { return create(user, domain); }

    public static AccountInfo fromAddress(String user, String domain) { return create(user, domain); }

    /** Appends the domain unless the account already names one. */
    public static String formatAccount(String account, String domain) {
        // The check looks only for an '@', so "user@" is returned unchanged and gets no domain.
        return account.contains("@") ? account : create(account, domain).toString();
    }

    /**
     * Example: ' "User" <sips:user@host:5061;transport=tls>' gives the bracket text
     * 'sips:user@host:5061;transport=tls', then 'user@host:5061;transport=tls' without the scheme,
     * then 'user@host:5061' without parameters, which yields username 'user' and domain 'host'. A
     * null address throws at trim, which is why isValid checks for null first.
     */
    public static AccountInfo parse(String address) {
        String s = address.trim();
        int lt = s.indexOf('<');
        if (lt >= 0) {
            // The text after '<' ends at the last '>' only if that '>' comes after the '<';
            // otherwise it runs to the end of the string.
            s = s.substring(lt + 1, s.lastIndexOf('>') > lt ? s.lastIndexOf('>') : s.length());
        }
        s = s.replaceFirst("^sips?:", "");
        int semi = s.indexOf(';');
        if (semi >= 0) s = s.substring(0, semi);
        // lastIndexOf keeps any earlier '@' in the username. With no '@', at is -1, so the whole
        // string becomes the host and the username is "".
        int at = s.lastIndexOf('@');
        String host = s.substring(at + 1);
        // A port after the host is dropped from the domain.
        int colon = host.indexOf(':');
        return create(at >= 0 ? s.substring(0, at) : "", colon >= 0 ? host.substring(0, colon) : host);
    }

    public static AccountInfo fromAddress(String sipUri) { return parse(sipUri); }

    public static AccountInfo fromSipUri(String sipUri) { return parse(sipUri); }

    public static AccountInfo fromUpn(String upn) { return parse(upn); }

    public static boolean isValid(String address) {
        if (address == null) return false;
        AccountInfo info = parse(address);
        return !TextUtils.isEmpty(info.username) && !TextUtils.isEmpty(info.domain);
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return username + "@" + domain;
    }
}
