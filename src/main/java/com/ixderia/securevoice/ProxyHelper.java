package com.ixderia.securevoice;

import org.linphone.core.LinphoneCore;

/**
 * Re-registers every SIP account with the running core.
 */
public class ProxyHelper {
    public static void refreshProxies() {
        LinphoneCore core = CoreManager.getCore();
        if (core != null) {
            core.refreshRegisters();
        }
    }
}
