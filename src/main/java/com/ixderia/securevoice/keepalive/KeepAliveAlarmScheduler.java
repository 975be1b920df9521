/*
 * Schedules a broadcast to KeepAliveHandler on a repeating alarm and cancels it again.
 * ELAPSED_REALTIME_WAKEUP counts time spent asleep and wakes the device when the alarm fires. init
 * must run before cancel, because cancel uses the PendingIntent that init stores.
 */
package com.ixderia.securevoice.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixderia.securevoice.receiver.KeepAliveHandler;

public class KeepAliveAlarmScheduler implements AlarmScheduler {

    private PendingIntent pendingIntent;

    private PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, KeepAliveHandler.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated init calls reuse the same
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding another.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void cancel(Context context) {
        getAlarmManager(context).cancel(pendingIntent);
    }

    @Override
    public void init(Context context) {
        pendingIntent = createPendingIntent(context);
        // first alarm after ten minutes, then every ten minutes
        getAlarmManager(context).setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()
                        + 600000L,
                600000L, pendingIntent);
    }
}
