package com.ixderia.securevoice.analytics;

import android.content.Context;

import biz.brisarex.utils.ErrorListener;

/**
 * Collection of diagnostic data, on while the user allows sending logs.
 */
public class AnalyticsProxy {
    private static final AnalyticsProxy instance = new AnalyticsProxy();

    private Context context;
    private ErrorListener listener;

    public static AnalyticsProxy getInstance2() {
        return instance;
    }

    public synchronized void init(Context context, boolean debug, ErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Ends the current collection period; nothing is collected until init runs again. */
    public synchronized void onTimerRolled() {
        context = null;
        listener = null;
    }
}
