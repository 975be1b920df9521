/*
 * Routes the launch once LinphoneService reports ready: to NavigationActivity if any account is
 * stored, otherwise to LoginChooserActivity.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.service.LinphoneService;

/**
 * The app's entry: starts LinphoneService, waits until it is ready and opens the home screen, or
 * the log-in chooser when no account is stored.
 */
public class LinphoneLauncherActivity extends Activity {
    /**
     * Created only while waiting for the INIT_READY local broadcast. It stays null when the
     * service was already ready, and onDestroy unregisters it only when it is set.
     */
    private LinphoneLauncherReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ready service skips the broadcast wait. Otherwise the receiver is registered before
        // the service is started, so it is already listening when the ready broadcast is sent.
        if (LinphoneService.isReady()) {
            onLaunchRequested();
        } else {
            receiver = new LinphoneLauncherReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    new IntentFilter("com.ixderia.securevoice.action.INIT_READY"));
            startService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
        }
    }

    void onLaunchRequested() {
        Class<? extends Activity> next = AccountManager2.getInstance().getAccountCount() > 0
                ? NavigationActivity.class : LoginChooserActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
