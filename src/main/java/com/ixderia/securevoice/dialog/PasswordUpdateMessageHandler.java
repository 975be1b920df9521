/*
 * Handler callback that drives PasswordUpdateChecker: a MSG_SUCCESS message from a finished
 * password prompt makes it run pending fragment transactions and rescan the accounts; any other
 * message is logged and returned as unhandled.
 */
package com.ixderia.securevoice.dialog;

import android.os.Handler;
import android.os.Message;

import org.linphone.mediastream.Log;

class PasswordUpdateMessageHandler implements Handler.Callback {
    static final int MSG_SUCCESS = 16;
    public static final String ARG_SUCCESS_MESSENGER = "arg_success_messenger";
    final PasswordUpdateChecker owner;

    PasswordUpdateMessageHandler(PasswordUpdateChecker passwordUpdateChecker) {
        this.owner = passwordUpdateChecker;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_SUCCESS:
                // Runs committed but pending fragment transactions first, so the fragment state is
                // current before iterate may show another prompt.
                this.owner.fragmentManager.executePendingTransactions();
                this.owner.iterate();
                return true;
            default:
                Log.w("unknown message: " + message);
                return false;
        }
    }
}
