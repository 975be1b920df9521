package com.ixderia.securevoice.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SVAuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new authenticator and returns its binder.
        return new SVAuthenticator(this).getIBinder();
    }
}
