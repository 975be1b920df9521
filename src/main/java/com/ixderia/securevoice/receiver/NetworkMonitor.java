/*
 * Detects connectivity changes by polling the active network every two seconds and reports each
 * change to CoreManager. start stores the ConnectivityManager and a handler and posts
 * NetworkPollTask, which calls checkNetworkChange and then reschedules itself on that handler.
 */
package com.ixderia.securevoice.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Handler;

import com.ixderia.securevoice.CoreManager;

public class NetworkMonitor {
	
    private static final int TYPE_NONE = -1;

    private static ConnectivityManager connectivityManager;
    static Handler sHandler;
    private static Runnable pollTask = new NetworkPollTask();
    private static int lastNetworkType = TYPE_NONE;
    private static State lastNetworkState = State.DISCONNECTED;

    static void checkNetworkChange() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // No active network is recorded as type -1 and DISCONNECTED, so losing Wi-Fi with no other
        // network up counts as a change.
        int type = (info == null) ? TYPE_NONE : info.getType();
        State state = (info == null) ? State.DISCONNECTED : info.getState();

        // the last known values only advance while the manager is instantiated
        if((type != lastNetworkType || state != lastNetworkState) && CoreManager.isInstantiated()) {
        	CoreManager.getInstance().onNetworkChanged();
        	lastNetworkType = type;
        	lastNetworkState = state;
        }
    }

    public static void start(Context context) {
        if (sHandler != null)
            throw new IllegalStateException("network manager is started already");
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // new Handler() binds to the calling thread's Looper, so start must run on a thread that
        // has one; the check above allows only one start.
        sHandler = new Handler();

        sHandler.post(pollTask);
    }

}
