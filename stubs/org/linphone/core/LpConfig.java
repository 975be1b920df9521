// Stand-in for the SIP engine's configuration store (org.linphone.core); implemented by LpConfigImpl.
package org.linphone.core;

public interface LpConfig {
    boolean getBool(String section, String key, boolean defaultValue);
    void setBool(String section, String key, boolean value);
    int getInt(String section, String key, int defaultValue);
    void setInt(String section, String key, int value);
    String getString(String section, String key, String defaultValue);
    void setString(String section, String key, String value);
}
