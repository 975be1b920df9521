// Plain implementation of the stand-in LpConfig: values kept in memory by section and key.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are kept only in memory here, unlike the engine's config, which is loaded from and synced
 * to a file.
 */
class LpConfigImpl implements LpConfig {
    private final Map<String, String> values = new HashMap<String, String>();

    public synchronized String getString(String section, String key, String defaultValue) {
        String v = values.get(section + "/" + key);
        return v != null ? v : defaultValue;
    }

    public synchronized void setString(String section, String key, String value) {
        values.put(section + "/" + key, value);
    }

    public boolean getBool(String section, String key, boolean defaultValue) {
        return getInt(section, key, defaultValue ? 1 : 0) != 0;
    }

    public void setBool(String section, String key, boolean value) {
        setInt(section, key, value ? 1 : 0);
    }

    public int getInt(String section, String key, int defaultValue) {
        String v = getString(section, key, null);
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    public void setInt(String section, String key, int value) {
        setString(section, key, String.valueOf(value));
    }
}
