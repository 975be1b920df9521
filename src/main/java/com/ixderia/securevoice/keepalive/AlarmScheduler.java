/*
 * Starts and stops a recurring alarm tied to a Context.
 */
package com.ixderia.securevoice.keepalive;

import android.content.Context;

public interface AlarmScheduler {

    void cancel(Context context);

    void init(Context context);
}
