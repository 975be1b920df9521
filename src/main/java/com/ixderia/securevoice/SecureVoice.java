/*
 * Application singleton that starts app-wide services and offers toast and call-placement helpers.
 * onCreate registers daily contact sync and creates the main-thread Handler and the action lock.
 * It then publishes the instance for getInstance, gives the account manager its context, and
 * points crash logging at a logs folder in app storage. The toast helpers post onto that Handler,
 * so any thread may call them. Call placement passes a one-second debounce and consumes a transfer
 * flag set by setTransferPending.
 */
package com.ixderia.securevoice;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import biz.brisarex.utils.CrashLogger;

import com.ixderia.securevoice.contacts.sync.SyncManager;
import com.ixderia.securevoice.dialog.UpdatePasswordDialog;
import com.ixderia.securevoice.devicecontacts.AccountUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.linphone.core.LinphoneCore;

public class SecureVoice extends Application {

    private Handler mHandler;
    private static SecureVoice instance;
    /**
     * Set while a call action is inside its one-second window, and cleared by endAction through a
     * delayed post.
     */
    private AtomicBoolean actionBusy;
    /**
     * One-shot flag: the next placeCall that passes the debounce and self-call checks reads it and
     * clears it.
     */
    private boolean transferPending;
    private boolean startupDone = false;
    private boolean notificationsEnabled = true;
    /**
     * Becomes true on the first checkAndSetFirstRun call and stays true.
     */
    private boolean firstRunShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        SyncManager.addPeriodicSyncForAll(this, TimeConstants.ONE_DAY_IN_SECONDS);
        // Application.onCreate runs on the main thread, so work posted to this Handler runs on the
        // main looper.
        mHandler = new Handler();
        actionBusy = new AtomicBoolean(false);
        instance = this;
        AccountManager2.getInstance().setContext(this);
        // The log folder is created on first start and reused afterwards. Its absolute path goes
        // to CrashLogger.
        File logDir = new File(getFilesDir(), "logs");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        CrashLogger.init(logDir.getAbsolutePath(), AccountUtils.getLogName(this), false);
    }

    public static SecureVoice getInstance() {
        // Before onCreate assigns instance, this throws IllegalArgumentException instead of
        // returning null.
        if (instance != null) return instance;
        throw new IllegalArgumentException();
    }

    // Returns true while an earlier action still holds the one-second lock.
    private boolean tryBeginAction() {
        boolean result = false;
        if (!actionBusy.get()) {
            actionBusy.set(true);
            // The delayed endAction releases the lock after 1000 ms. A second placeCall 300 ms
            // after the first returns at once, while one 1200 ms later proceeds.
            mHandler.postDelayed(() -> endAction(), 1000);
        } else {
            result = true;
        }
        return result;
    }

    public void showToastResId(@StringRes int resId) {
        // Zero or negative ids show nothing, so callers may pass 0 for no message.
        if (resId > 0) {
            showToast(getString(resId));
        }
    }

    public synchronized void showUpdatePasswordDialog(FragmentManager manager,
                                                      String number, String name, Uri photo) {
        // The dialog receives a callback that places the call with the same number, name and
        // photo.
        Runnable callback = () -> placeCallFromIntent(number, name, photo);
        UpdatePasswordDialog.checkAccountPasswordAt(
                manager,
                AccountManager2.getInstance().getCurrentAccount(),
                callback
        );
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Null or empty messages are dropped. Others are shown long and centered on the main
            // thread.
            mHandler.post(() -> showCenteredToast(message));
        }
    }

    public void showErrorMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Like showToast, but short and at the default position.
            mHandler.post(() -> showShortToast(message));
        }
    }

    void showShortToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    void showCenteredToast(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    void placeCallFromIntent(String number, String name, Uri photo) {
        placeCall(number, name, photo);
    }

    private synchronized void placeCall(final String number, String name, Uri photo) {
        // Returns without calling while the debounce window is open.
        if (tryBeginAction()) return;
        // Dialing one's own address, compared against the string form of the user address, only
        // shows a toast.
        if (AccountManager2.getInstance().getUserAddress().toString().equals(number)) {
            showToastResId(R.string.toast_you_cannot_call_yourself);
        } else {
            // The number is normalized by ApiHelper before either the call path or the transfer
            // path uses it.
            String finalNumberToCall = ApiHelper.convertLegacyAddress(number);
            if (transferPending) {
                // The flag is cleared before acting, so only one call consumes a transfer request.
                transferPending = false;
                LinphoneCore core = CoreManager.getCore();
                // With no current call there is nothing to transfer, so a normal outgoing call is
                // placed instead.
                if (core.getCurrentCall() == null) {
                    CoreManager.getInstance().newOutgoingCall(finalNumberToCall, name);
                } else {
                    core.transferCall(core.getCurrentCall(), finalNumberToCall);
                }
            } else {
                CoreManager.getInstance().newOutgoingCall(finalNumberToCall, name);
            }
        }
    }

    public boolean checkAndSetFirstRun() {
        // Returns the previous value: false on the first call and true on every later one.
        boolean shown = firstRunShown;
        firstRunShown = true;
        return shown;
    }

    public void setTransferPending(boolean pending) {
        this.transferPending = pending;
    }

    void endAction() {
        actionBusy.set(false);
    }

    public String getMimeType() {
        return getString(R.string.IXDERIA_MIME_VOICE);
    }
}
