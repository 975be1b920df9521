/*
 * Walks accounts to find one whose last error carries protocol code 401 and shows an
 * update-password prompt for it; once none is found, it runs the optional callback. A Handler that
 * wraps PasswordUpdateMessageHandler, and a Messenger over that Handler, are given to the prompt,
 * so a success message calls iterate again and the scan starts over. An accountIndex below zero
 * means all accounts; any other value checks only that one account.
 */
package com.ixderia.securevoice.dialog;

import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;

import com.ixderia.securevoice.AccountManager2;

class PasswordUpdateChecker {
    /**
     * Built without an explicit Looper, so it uses the constructing thread's Looper, and success
     * messages are handled on that thread.
     */
    private final Handler handler;
    private final Messenger messenger;
    private final Runnable callback;
    private final int accountIndex;

    /**
     * Package-visible so the message handler can run pending transactions before it rescans.
     */
    final FragmentManager fragmentManager;

    public PasswordUpdateChecker(FragmentManager fragmentManager, Runnable runnable) {
        // The -1 index selects the all-accounts scan in iterate.
        this(fragmentManager, runnable, -1);
    }

    public PasswordUpdateChecker(FragmentManager fragmentManager, Runnable runnable, int accountIndex) {
        handler = new Handler(new PasswordUpdateMessageHandler(this));
        messenger = new Messenger(handler);

        this.fragmentManager = fragmentManager;
        this.callback = runnable;
        this.accountIndex = accountIndex;
    }

    // Prompts for the first account rejected with 401; runs the callback once none is left
    public void iterate() {
        AccountManager2 accountManager = AccountManager2.getInstance();
        if (accountIndex < 0) {
            final int accountCount = accountManager.getAccountCount();

            // Stops at the first match; later accounts with 401 are reached on a later iterate,
            // after this prompt reports success.
            for(int i = 0; i < accountCount; ++i) {
                if (accountManager.getErrorInfo(i).getProtocolCode() == 401) {
                    UpdatePasswordDialog.showUpdatePrompt(i, fragmentManager, messenger);
                    return;
                }
            }
        } else {
            if (accountManager.getErrorInfo(accountIndex).getProtocolCode() == 401) {
                UpdatePasswordDialog.showUpdatePrompt(accountIndex, fragmentManager, messenger);
                return;
            }
        }

        // The callback is optional; when it is null, the walk just ends here.
        if(callback != null) {
            callback.run();
        }
    }
}
