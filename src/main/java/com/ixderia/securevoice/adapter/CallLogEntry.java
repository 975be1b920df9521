/*
 * Snapshot of one call log record for the history adapter. The other party's contact URI is looked
 * up on first request and then cached.
 */
package com.ixderia.securevoice.adapter;

import android.content.Context;
import android.net.Uri;

import com.ixderia.securevoice.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCallLog.CallStatus;

class CallLogEntry {

    private final Context context;
    private boolean avatarResolved;
    private Uri avatarUri;
    final long timestamp;
    final int duration;
    final CallDirection direction;
    final LinphoneAddress address;
    final CallStatus status;

    private CallLogEntry(Context context, LinphoneCallLog entry) {
        this.context = context;
        this.timestamp = entry.getTimestamp();
        this.duration = entry.getCallDuration();
        this.direction = entry.getDirection();
        // The other party is the caller for incoming calls and the callee otherwise.
        if (direction == CallDirection.Incoming) {
            this.address = entry.getFrom();
        } else {
            this.address = entry.getTo();
        }
        this.status = entry.getStatus();
    }

    public static List<CallLogEntry> fromLogs(Context context, List<LinphoneCallLog> logs) {
        List<CallLogEntry> result = new ArrayList<>();
        // A null log list yields an empty list rather than null.
        if (logs != null) {
            for (LinphoneCallLog log : logs) {
                result.add(new CallLogEntry(context, log));
            }
        }
        return result;
    }

    public Uri getAvatarUri() {
        // The separate flag caches a null lookup result too, so a call with no matching contact is
        // looked up only once.
        if (!avatarResolved) {
            avatarUri = ApiHelper.getContactUri(address, context.getContentResolver());
            avatarResolved = true;
        }
        return avatarUri;
    }
}
