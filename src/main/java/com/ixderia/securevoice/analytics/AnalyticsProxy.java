package com.ixderia.securevoice.analytics;

import android.content.Context;

import biz.brisarex.utils.ErrorListener;

/**
 * Collection of diagnostic data, on while the user allows sending logs. This build has no
 * analytics service to send it to, so nothing is collected.
 */
public class AnalyticsProxy {
    private static final AnalyticsProxy instance = new AnalyticsProxy();

    public static AnalyticsProxy getInstance2() {
        return instance;
    }

    public void init(Context context, boolean debug, ErrorListener listener) {
    }

    /** Ends the current collection period. */
    public void onTimerRolled() {
    }
}
