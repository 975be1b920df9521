/*
 * Runs LinphoneService under Robolectric and drives SIP accounts through ProxyConfigBuilder,
 * AccountManager2, the settings screen and the system AccountManager, then checks what reached the
 * LinphoneCore. Each test gets a freshly created service from startService and destroys it in
 * stopService; persistence tests also destroy and recreate it mid-test and read the core again
 * through CoreManager.getCore(). The login and await helpers bridge to asynchronous registration
 * by polling a condition while moving both real time and the main looper's clock. The cases cover
 * settings restored after restart, making an account default, disabling and removing it, removal
 * from the system, and re-entering a rejected password before a call.
 */
package com.ixderia.securevoice;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.ixderia.securevoice.activity.SettingsActivity;
import com.ixderia.securevoice.exchange.ExchangeStatusPoller;
import com.ixderia.securevoice.service.LinphoneService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreImpl;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManager2Test {
    private final AccountManager2 accounts = AccountManager2.getInstance();
    private ServiceController<LinphoneService> service;

    @Before
    public void startService() {
        // create() runs only the service's onCreate; no start command is delivered.
        service = Robolectric.buildService(LinphoneService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
        // the service polls the accounts' Exchange status every 30 min from 2 min on; no test reaches a server
        ExchangeStatusPoller.update(null);
    }

    /** Logs in the way LoginCredentialsActivity does and waits for the registration to settle. */
    private LinphoneProxyConfig login(String user, String password) throws Exception {
        // The expiry set here is what the restart test reads back through getExpires.
        new ProxyConfigBuilder(CoreManager.getCore()).setUsername(user).setDomain("example.org")
                .setPassword(password).setOutboundProxy("example.org").setExpires("604800")
                .registerAccount(RuntimeEnvironment.getApplication());
        LinphoneProxyConfig[] configs = CoreManager.getCore().getProxyConfigList();
        // Takes the last config as the one just registered, which assumes the core lists configs
        // in the order they were added.
        LinphoneProxyConfig cfg = configs[configs.length - 1];
        // Either outcome ends the wait, so a login whose registration is refused still returns and
        // the caller checks the state.
        await(() -> cfg.getState() == RegistrationState.RegistrationOk || cfg.getState() == RegistrationState.RegistrationFailed);
        return cfg;
    }

    /** The core runs on its own thread; the main looper's clock moves on with it (a network change reconnects after 1 s). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 150 rounds of 20 ms real sleep plus 20 ms of looper time, about 3 s of each,
        // before the final assert fails.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(20);
            // The real sleep lets the other thread progress and idleFor lets due main-thread work
            // run; both are needed each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.call());
    }

    @Test
    public void accountAndSettingsComeBackAfterRestart() throws Exception {
        login("alice", "secret");
        // Per-account and global changes made after login; all must be stored to survive the
        // restart below.
        accounts.setPrefix(0, "00");
        accounts.setIceEnabled(true);
        // The transport is chosen by the pref_transport_tcp_key string, which shows up in the
        // proxy URI as transport=tcp.
        accounts.setTransport(0, RuntimeEnvironment.getApplication().getString(R.string.pref_transport_tcp_key));

        service.destroy();
        // The old controller is destroyed first, so the assertions below read a core obtained from
        // the new service instance.
        service = Robolectric.buildService(LinphoneService.class).create();
        LinphoneCore core = CoreManager.getCore();

        assertEquals(1, accounts.getAccountCount());
        LinphoneProxyConfig cfg = core.getProxyConfigList()[0];
        assertEquals("sip:alice@example.org", cfg.getIdentity());
        // The outbound proxy plus the TCP transport choice make up this proxy URI.
        assertEquals("sip:example.org;transport=tcp", cfg.getProxy());
        assertEquals(604800, cfg.getExpires());
        assertEquals("00", cfg.getDialPrefix());
        assertEquals("secret", core.getAuthInfosList()[0].getPassword());
        assertSame(cfg, core.getDefaultProxyConfig());
        // setIceEnabled(true) is checked in the core's configuration as firewall_policy ice in
        // section net.
        assertEquals("ice", core.getConfig().getString("net", "firewall_policy", null));
        // Registration after the restart is asynchronous, so it is awaited rather than asserted.
        await(() -> cfg.getState() == RegistrationState.RegistrationOk);
    }

    /**
     * Opens SettingsActivity for one account index; setup() drives it to the resumed state so its
     * switches can be clicked.
     */
    private static SettingsActivity openAccountSettings(int index) {
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("alternativeEmailDisabled", true);
        Context app = RuntimeEnvironment.getApplication();
        // The restriction is set before the activity is built, so it is already in place during
        // onCreate.
        shadowOf((UserManager) app.getSystemService(Context.USER_SERVICE)).setApplicationRestrictions(app.getPackageName(), restrictions);
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("SettingsActivity.EXTRA_ACCOUNT_INDEX", index);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void defaultDisableAndRemoveActOnTheEngine() throws Exception {
        LinphoneProxyConfig alice = login("alice", "a");
        LinphoneProxyConfig bob = login("bob", "b");
        LinphoneCore core = CoreManager.getCore();
        // The first account registered is the default until changed.
        assertSame(alice, core.getDefaultProxyConfig());

        // Clicking the default switch on account 1's screen must make its config the core default
        // and its address the user address.
        openAccountSettings(1).findViewById(R.id.switch_settings_default_account).performClick();
        assertSame(bob, core.getDefaultProxyConfig());
        assertEquals("bob@example.org", accounts.getUserAddress().toString());

        SettingsActivity aliceSettings = openAccountSettings(0);
        // Disabling only turns off register; refreshRegisters and a fixed 100 ms real sleep let
        // the core clear the registration, checked once.
        aliceSettings.findViewById(R.id.switch_settings_disable_account).performClick();
        assertFalse(alice.registerEnabled());
        core.refreshRegisters();
        Thread.sleep(100);
        assertEquals(RegistrationState.RegistrationCleared, alice.getState());
        // A second click re-enables the account, and it registers again.
        aliceSettings.findViewById(R.id.switch_settings_disable_account).performClick();
        await(() -> alice.getState() == RegistrationState.RegistrationOk);

        // Removing index 1 must take out its proxy config, auth info, stored password and system
        // account while the first account stays default.
        accounts.removeAccount(RuntimeEnvironment.getApplication(), 1);
        assertEquals(1, core.getProxyConfigList().length);
        assertSame(alice, core.getDefaultProxyConfig());
        assertEquals(1, core.getAuthInfosList().length);
        assertNull(accounts.getPassword("bob@example.org"));
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType("com.ixderia.securevoice.authenticator").length);

        // After the restart only the first account is restored.
        service.destroy();
        service = Robolectric.buildService(LinphoneService.class).create();
        assertEquals(1, accounts.getAccountCount());
        assertEquals("alice@example.org", accounts.getAccount(0).toString());
    }

    @Test
    public void removingTheSystemAccountRemovesTheSipAccount() throws Exception {
        login("alice", "a");
        login("bob", "b");
        AccountManager system = AccountManager.get(RuntimeEnvironment.getApplication());
        // Removes the first system account of this type outside the app; the SIP account list
        // follows asynchronously, hence the await.
        system.removeAccountExplicitly(system.getAccountsByType("com.ixderia.securevoice.authenticator")[0]);
        await(() -> accounts.getAccountCount() == 1);
        // With the first login gone, the remaining account becomes the user address.
        assertEquals("bob@example.org", accounts.getUserAddress().toString());
    }

    @Test
    public void rejectedPasswordIsAskedBeforeTheCall() throws Exception {
        ((LinphoneCoreImpl) CoreManager.getCore()).failNextRegistration("alice@example.org", 401, "Unauthorized");
        // The core fails the next registration of this identity with 401, so login returns with a
        // failed registration.
        LinphoneProxyConfig cfg = login("alice", "old");
        // The account's error info keeps the SIP code of the refused registration.
        assertEquals(401, accounts.getErrorInfo(0).getProtocolCode());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The assertions below require that no call is placed yet and the password dialog is shown
        // instead.
        SecureVoice.getInstance().showUpdatePasswordDialog(activity.getSupportFragmentManager(), "sip:bob@example.org", "Bob", null);
        // Runs the posted fragment transaction so the dialog is attached and findable by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CoreManager.getCore().getCallsNb());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("update_password_popup");
        assertNotNull(dialog);

        ((EditText) dialog.getDialog().findViewById(R.id.edittext_password)).setText("new");
        // Confirming must re-register the account, place the pending call, store the new password
        // and dismiss the dialog.
        dialog.getDialog().findViewById(R.id.button_dialog_ok).performClick();
        await(() -> CoreManager.getCore().getCallsNb() == 1);
        assertEquals(RegistrationState.RegistrationOk, cfg.getState());
        assertEquals("new", accounts.getPassword(0));
        assertFalse(dialog.isAdded());
    }
}
