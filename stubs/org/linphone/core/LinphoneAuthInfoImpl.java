// Plain implementation of the stand-in LinphoneAuthInfo: keeps what it is given.
package org.linphone.core;

class LinphoneAuthInfoImpl implements LinphoneAuthInfo {
    private final String username, userId, domain;
    private String password;

    LinphoneAuthInfoImpl(String username, String userId, String password, String domain) {
        this.username = username;
        this.userId = userId;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() { return username; }
    public String getUserId() { return userId; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getDomain() { return domain; }
}
