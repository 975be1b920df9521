package com.ixderia.securevoice;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.ixderia.securevoice.service.LinphoneService;

import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts LinphoneService as Android does and lets the test pump the SIP stand-in instead of the timer.
 */
public final class CoreTestSupport {
    private CoreTestSupport() {
    }

    public static LinphoneCoreImpl startService() {
        stop(); // a core left running by another test
        RestrictionsManager restrictions = (RestrictionsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.RESTRICTIONS_SERVICE);
        shadowOf(restrictions).setApplicationRestrictions(new Bundle());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH);
        Robolectric.buildService(LinphoneService.class).create();
        CoreManager.getInstance().timer.cancel();
        // the first network poll counts as a network change: the core reconnects after a second
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (LinphoneCoreImpl) CoreManager.getCore();
    }

    /** Logs in an account the way LoginCredentialsActivity does and lets it register. */
    public static void addAccount(String user, String domain) throws Exception {
        new ProxyConfigBuilder(CoreManager.getCore()).setUsername(user).setDomain(domain).setPassword("secret")
                .registerAccount(RuntimeEnvironment.getApplication());
        iterate(3);
    }

    public static void iterate(int times) {
        for (int i = 0; i < times; i++) {
            CoreManager.getCore().iterate();
            ShadowLooper.idleMainLooper();
        }
    }

    public static void stop() {
        if (LinphoneService.getContext() != null) {
            ((LinphoneService) LinphoneService.getContext()).performStop();
        }
        CoreManager.destroy();
    }
}
