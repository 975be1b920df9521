package com.ixderia.securevoice;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixderia.securevoice.service.LinphoneService;
import com.ixderia.stub.securepack.SecurepackServer;

import org.linphone.core.LinphoneCoreImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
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

    /** Logs in an account of example.org with the password Secret123 the way LoginCredentialsActivity does. */
    public static void register(String user) throws Exception {
        new ProxyConfigBuilder(CoreManager.getCore()).setUsername(user).setDomain("example.org").setPassword("Secret123")
                .registerAccount(RuntimeEnvironment.getApplication());
    }

    /** Logs in an account and lets it register. */
    public static void addAccount(String user) throws Exception {
        register(user);
        iterate(3);
    }

    /** A user of the securepack stand-in. */
    public static SecurepackServer.User addUser(String upn, String password) {
        SecurepackServer.User user = new SecurepackServer.User();
        user.upn = upn;
        user.password = password;
        synchronized (SecurepackServer.users) {
            SecurepackServer.users.put(upn, user);
        }
        return user;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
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
