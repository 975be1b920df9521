/*
 * Shared ReadyListener whose onReady callback asks ProxyHelper to refresh proxies; getInstance
 * always returns the same instance.
 */
package com.ixderia.securevoice;

final class CallbackSingleton implements ReadyListener{

    private static final CallbackSingleton INSTANCE = new CallbackSingleton();

    private CallbackSingleton() {
        // nothing
    }

    public static ReadyListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReady() {
        ProxyHelper.refreshProxies();
    }
}
