package com.ixderia.securevoice.credentials;

/**
 * Log-in and password of a SecurePack account already stored on the device.
 */
public class StoredCredentials {
    public String login;
    public String password;

    public StoredCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }
}
