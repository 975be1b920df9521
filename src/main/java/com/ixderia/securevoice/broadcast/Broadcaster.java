/*
 * Sends broadcasts through LocalBroadcastManager, so only receivers registered with that manager
 * inside this process get them. send builds an Intent from an action and an optional bundle. The
 * named helpers pass fixed action strings, and two of them build their own Intent with extras.
 * Actions are matched exactly, so receivers must use the same spelling as here.
 */
package com.ixderia.securevoice.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Sends the application's local broadcasts.
 */
public class Broadcaster {
    public static void send(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        // A null bundle gives an Intent with no extras; sendAction relies on this.
        if(bundle != null)
            intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendAction(Context context, String action) {
        send(context, action, null);
    }

    /**
     * Used by the helpers that build an Intent with its own extras, instead of going through send.
     */
    private static void sendIntent(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRegistrationStateChanged(Context context) {
        Broadcaster.sendAction(context, "com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED");
    }
    public static void sendLastAccountDeleted (Context context) {
        Broadcaster.sendAction(context, "com.ixderia.securevoice.action.LAST_ACCOUNT_DELETED");
    }
    public static void sendInitReady (Context context) {
        Broadcaster.sendAction(context, "com.ixderia.securevoice.action.INIT_READY");
    }
    public static void sendRefreshData (Context context) {
        Broadcaster.sendAction(context, "com.ixderia.securevoice.action.REFRESH_DATA");
    }
    public static void sendUpdateContactPhotos (Context context) {
        Intent intent = new Intent("com.ixderia.securevoice.Action.UPDATE_CONTACT_PHOTOS");
        sendIntent(context, intent);
    }
    public static void sendPhotoUpdate (Context context, boolean result, String msg) {
        Intent intent = new Intent("com.ixderia.securevoice.Action.UPDATE_PHOTO");
        // The receiver reads the publish result as a boolean and the message as a string under
        // these keys.
        intent.putExtra("com.ixderia.securevoice.Bundle.isPhotoPublished", result);
        intent.putExtra("com.ixderia.securevoice.Bundle.MESSAGE", msg);
        sendIntent(context, intent);
    }
}
