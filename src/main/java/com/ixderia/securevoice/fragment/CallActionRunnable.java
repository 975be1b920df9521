/*
 * Wraps a call and its stats handler in a Runnable whose run passes that call to updateCallStats,
 * so the update can be queued and run later.
 */
package com.ixderia.securevoice.fragment;

import org.linphone.core.LinphoneCall;

final class CallActionRunnable implements Runnable {
    private final CallStatsTask handler;
    private final LinphoneCall call;

    private CallActionRunnable(final CallStatsTask handler, final LinphoneCall call) {
        this.handler = handler;
        this.call = call;
    }

    public static Runnable create(final CallStatsTask handler, final LinphoneCall call) {
        return new CallActionRunnable(handler, call);
    }

    @Override
    public void run() {
        handler.updateCallStats(call);
    }
}
