/*
 * Rx action that captures a manager and a network state, then passes each emitted value, cast to
 * Boolean, together with that state to handleNetworkChange.
 */
package com.ixderia.securevoice;

import android.net.NetworkInfo;

import rx.functions.Action1;

final class NetworkChangeAction implements Action1{

    private final CoreManager manager;
    private final NetworkInfo networkInfo;

    private NetworkChangeAction(CoreManager manager, NetworkInfo networkInfo) {
        this.manager = manager;
        this.networkInfo = networkInfo;
    }

    public static Action1 of(CoreManager manager, NetworkInfo networkInfo) {
        return new NetworkChangeAction(manager, networkInfo);
    }

    @Override
    public void call(Object object) {
        // A non-Boolean emission throws ClassCastException.
        manager.handleNetworkChange(networkInfo, (Boolean) object);
    }
}
