/*
 * Loads Linphone call history off the main thread for a Loader consumer, filtered by the
 * CallLogFilter given at construction. loadInBackground runs queryCallLogs, and each result goes
 * through deliverCallLogs, which passes it on only while the loader is started. deliverCallLogs
 * clears loadedLogs after each delivery, so a later onStartLoading does not reuse the last result
 * and forces a new query.
 */
package com.ixderia.securevoice.contactloader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ixderia.securevoice.CoreManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.linphone.core.LinphoneCallLog;

public class CallLogLoader extends AsyncTaskLoader<List<LinphoneCallLog>> {

    private CallLogFilter filter;
    private List<LinphoneCallLog> loadedLogs;

    public CallLogLoader(Context context, CallLogFilter filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    public void deliverResult(List<LinphoneCallLog> list) {
        deliverCallLogs(list);
    }

    /**
     * Reads the core's log array on each call. ALL wraps that array directly, while the other
     * filters copy entries into a new ArrayList. A null filter makes the switch throw
     * NullPointerException.
     */
    public List<LinphoneCallLog> queryCallLogs() {
        loadedLogs = null;
        switch (filter) {
            case ALL:
                loadedLogs = Arrays.asList(CoreManager.getCore().getCallLogs());
                break;
            case RECENT:
                LinphoneCallLog[] logs = CoreManager.getCore().getCallLogs();
                // RECENT keeps the first five entries in the core's order: 12 logs give entries 0
                // to 4, and 3 logs give all 3.
                int max = Math.min(5, logs.length);
                loadedLogs = new ArrayList<>();
                for (int i = 0; i < max; i++) {
                    loadedLogs.add(logs[i]);
                }
                break;
            case MISSED:
                loadedLogs = new ArrayList<>();
                LinphoneCallLog[] allLogs = CoreManager.getCore().getCallLogs();
                for (LinphoneCallLog log : allLogs) {
                    // MISSED scans the whole array and keeps only entries whose status is Missed.
                    if (log.getStatus() == LinphoneCallLog.CallStatus.Missed) {
                        loadedLogs.add(log);
                    }
                }
                break;
        }
        return loadedLogs;
    }

    @Override
    public List<LinphoneCallLog> loadInBackground() {
        return queryCallLogs();
    }

    /**
     * A stopped loader drops the list instead of delivering it.
     */
    public void deliverCallLogs(List<LinphoneCallLog> logs) {
        loadedLogs = logs;
        if (isStarted()) {
            super.deliverResult(logs);
        }
        loadedLogs = null;
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any load still running before the list is dropped.
        onStopLoading();
        loadedLogs = null;
    }

    @Override
    protected void onStartLoading() {
        if (loadedLogs != null) {
            deliverCallLogs(loadedLogs);
        }
        if (takeContentChanged() || loadedLogs == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
