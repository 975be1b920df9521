/*
 * Robolectric tests of the settings screen and its pages. Each test starts a local billing server,
 * starts the core with a registered account, and opens the settings activity. Pages are fragments
 * placed in one content frame. The helpers click a row, run the main looper so the fragment
 * transaction commits, and read the fragment now in that frame. Back navigation pops the page
 * again. Tests check that values set in pages and dialogs reach the engine or the account manager,
 * and that they are shown when a page is reopened. Account-page tests rebuild the activity from
 * the intent recorded by startForAccount.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.fragment.*;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCore;
import org.linphone.core.PayloadType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * The activity under test. Account-page tests replace it with one built from a recorded
     * intent, so the helpers always act on the newest activity.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() throws Exception {
        BillingConfig.endpoint = SecurepackServer.start();
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
        CoreTestSupport.register("alice");
        // setupActivity runs the whole start-up, so the settings list is on screen before any test
        // clicks a row.
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    @After
    public void tearDown() {
        CoreManager.destroy();
    }

    @Test
    public void everySectionOpensItsPage() {
        // The rows and the page classes are parallel arrays; entry i of one goes with entry i of
        // the other.
        int[] rows = {R.id.textview_settings_accounts, R.id.textview_settings_audio, R.id.textview_settings_video,
                R.id.textview_settings_network, R.id.textview_settings_advanced};
        Class<?>[] pages = {SettingsAccountListFragment.class, SettingsAudioFragment.class, SettingsVideoFragment.class,
                SettingsNetworkFragment.class, SettingsAdvancedFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(pages[i], open(rows[i]).getClass());
            // Going back after each page returns to the list, so the next row can be found and
            // clicked.
            back();
        }
        // an account row opens the account page
        ((ViewGroup) open(R.id.textview_settings_accounts).getView().findViewById(R.id.layout_settings_accounts))
                .getChildAt(0).performClick();
        idle();
        // Clicking the first account row must replace the account list with the account page.
        assertEquals(SettingsAccountFragment.class, page().getClass());
    }

    @Test
    public void audioCodecSwitchReachesTheEngine() {
        LinphoneCore core = CoreManager.getCore();
        PayloadType codec = core.getAudioCodecs()[0];
        boolean enabled = core.isPayloadTypeEnabled(codec);
        // a disabled VBR codec asks first, so the test turns an enabled one off or a plain one on
        ((Checkable) codecRows().getChildAt(0)).toggle();
        // The toggle reaches the engine at once, with no OK step, so the state is read straight
        // after it.
        assertEquals(!enabled, core.isPayloadTypeEnabled(codec));
        back();
        // Reopening the audio page shows the switch state the engine now holds, not a value
        // remembered by the old view.
        assertEquals(!enabled, ((Checkable) codecRows().getChildAt(0)).isChecked());
    }

    @Test
    public void dtmfModeIsKept() {
        activity.findViewById(R.id.textview_settings_call).performClick();
        idle();
        // The dialog is looked up by its fragment tag after idling, because showing it is a
        // fragment transaction.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CallSettingsDialog");
        ((SwitchCompat) dialog.getDialog().findViewById(R.id.switch_rfc2833)).setChecked(false);
        ((SwitchCompat) dialog.getDialog().findViewById(R.id.switch_sipinfo)).setChecked(true);
        dialog.getDialog().findViewById(R.id.button_dialog_ok).performClick();
        // After OK, RFC 2833 is off and SIP INFO is on in the account manager.
        assertFalse(AccountManager2.getInstance().useRfc2833Dtmfs());
        assertTrue(AccountManager2.getInstance().useSipInfoDtmfs());
    }

    @Test
    public void videoAndAdvancedSwitchesAreKept() {
        View videoPage = open(R.id.textview_settings_video).getView();
        SwitchCompat video = (SwitchCompat) videoPage.findViewById(R.id.switch_settings_video_enabled);
        boolean enabled = video.isChecked();
        video.toggle();
        // The video switch is saved to the account manager as soon as it is toggled.
        assertEquals(!enabled, AccountManager2.getInstance().isVideoEnabled());
        // a video codec switch reaches the engine
        SwitchCompat codecSwitch = (SwitchCompat) ((ViewGroup) videoPage.findViewById(R.id.layout_settings_videocodecs)).getChildAt(0);
        codecSwitch.toggle();
        for (PayloadType codec : CoreManager.getCore().getVideoCodecs()) {
            // The switch label is the codec's MIME name, so only the codec with that name is
            // compared with the switch.
            if (codec.getMime().equals(codecSwitch.getText().toString())) {
                assertEquals(codecSwitch.isChecked(), CoreManager.getCore().isPayloadTypeEnabled(codec));
            }
        }
        back();
        SwitchCompat debug = (SwitchCompat) open(R.id.textview_settings_advanced).getView().findViewById(R.id.checkbox_settings_debug);
        debug.setChecked(!debug.isChecked());
        boolean debugEnabled = debug.isChecked();
        back();
        // Reopening the advanced page must show the debug value just set, and the account manager
        // must report the same value.
        assertEquals(debugEnabled, ((SwitchCompat) open(R.id.textview_settings_advanced).getView()
                .findViewById(R.id.checkbox_settings_debug)).isChecked());
        assertEquals(debugEnabled, AccountManager2.getInstance().isDebugEnabled());
    }

    @Test
    public void stunServerIsKept() {
        open(R.id.textview_settings_network);
        // stunServer opens the dialog by clicking the row, so the same dialog fragment is then
        // found by its tag for OK.
        stunServer().setText("stun.example.org:3478");
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StunServerDialog")).getDialog()
                .findViewById(R.id.button_dialog_ok).performClick();
        idle();
        assertEquals("stun.example.org:3478", AccountManager2.getInstance().getStunServer());
        // Calling stunServer again opens a new dialog, whose field must be prefilled with the
        // saved server.
        assertEquals("stun.example.org:3478", stunServer().getText().toString());
    }

    @Test
    public void accountPageCopiesTheIdRefusesAWrongOldPasswordAndChangesIt() throws Exception {
        // openAccountPage sets the server password to "Secret123", which the assertions below
        // depend on.
        SecurepackServer.User user = openAccountPage();
        assertEquals(SettingsAccountFragment.class, page().getClass());

        activity.findViewById(R.id.image_button_copy_upn).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the account's UPN as the first item of the primary clip.
        assertEquals("alice@example.org", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.textview_settings_change_password).performClick();
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CAPD.TAG")).getDialog();
        ((EditText) dialog.findViewById(R.id.edittext_old_password)).setText("Wrong123");
        ((EditText) dialog.findViewById(R.id.edittext_new_password)).setText("Newpass123");
        ((EditText) dialog.findViewById(R.id.edittext_confirm)).setText("Newpass123");
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        idle();
        // A wrong old password leaves the server's password unchanged; the same dialog stays open
        // for the retry.
        assertEquals("Secret123", user.password);
        ((EditText) dialog.findViewById(R.id.edittext_old_password)).setText("Secret123");
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        // With the right old password, the activity finishes once the change succeeds; waitFor
        // blocks until then, because the request is asynchronous.
        waitFor(activity::isFinishing);
        assertEquals("Newpass123", user.password);
        // The new password is stored on the server and also locally for account 0.
        assertEquals("Newpass123", AccountManager2.getInstance().getPassword(0));
    }

    @Test
    public void accountPageSetsAndShowsTheAlternativeEmailAndDeletesTheAccount() throws Exception {
        SecurepackServer.User user = openAccountPage();
        TextView status = (TextView) activity.findViewById(R.id.textview_settings_email_status);
        // The status text is loaded from the server after the page opens, so the test waits for
        // the "not provided" text.
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.status_alternative_email_not_provided)));

        activity.findViewById(R.id.textview_settings_set_email).performClick();
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SetClientEmailDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.edittext_email_client)).setText("alice.home@example.net");
        ((EditText) dialog.findViewById(R.id.edittext_password)).setText("Secret123");
        // Setting the e-mail also needs the account password. Afterwards, the status shows the
        // pending text formatted with the new address.
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        String pending = activity.getString(R.string.status_alternative_email_pending, "alice.home@example.net");
        waitFor(() -> status.getText().toString().equals(pending));
        // verified on the server: shown when the page comes back
        user.emailState = 1;
        // A new activity built from the same intent loads the status again, so it picks up the
        // changed server state.
        activity = Robolectric.buildActivity(SettingsActivity.class, activity.getIntent()).setup().get();
        TextView verified = (TextView) activity.findViewById(R.id.textview_settings_email_status);
        waitFor(() -> verified.getText().toString().equals(activity.getString(R.string.status_alternative_email_verified, "alice.home@example.net")));

        activity.findViewById(R.id.textview_settings_delete_account).performClick();
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, AccountManager2.getInstance().getAccountCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sipSettingsPageKeepsTheExpiryAndAvpf() {
        openAccountPage();
        activity.findViewById(R.id.textview_settings_sip).performClick();
        idle();
        // The SIP row opens SettingsAccountFragmentOld inside the same content frame.
        assertEquals(SettingsAccountFragmentOld.class, page().getClass());
        activity.findViewById(R.id.layout_settings_expire).performClick();
        idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExpireDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.edittext_dialog)).setText("600");
        dialog.findViewById(R.id.button_dialog_ok).performClick();
        idle();
        // The entered expiry of 600 is written to the first proxy config and shown on the row as
        // "600".
        assertEquals(600, CoreManager.getCore().getProxyConfigList()[0].getExpires());
        assertEquals("600", ((TextView) activity.findViewById(R.id.textview_settings_expire)).getText().toString());
        boolean avpf = CoreManager.getCore().getProxyConfigList()[0].avpfEnabled();
        activity.findViewById(R.id.layout_settings_avpf).performClick();
        // The AVPF row toggles the proxy config directly, with no dialog, so no idling is needed.
        assertEquals(!avpf, CoreManager.getCore().getProxyConfigList()[0].avpfEnabled());

        // the transport dialog checks the row's transport; the one picked is shown
        activity.findViewById(R.id.layout_settings_transport).performClick();
        idle();
        Dialog transports = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TransportDialog")).getDialog();
        ListView rows = (ListView) transports.findViewById(R.id.listview_dialog);
        // The dialog's checked row must match the transport text the page currently shows.
        assertEquals(((TextView) activity.findViewById(R.id.textview_settings_transport)).getText().toString(),
                rows.getItemAtPosition(rows.getCheckedItemPosition()));
        rows.setItemChecked(1, true);
        transports.findViewById(R.id.button_dialog_ok).performClick();
        idle();
        // Checking row 1 and pressing OK must show "TCP" on the page.
        assertEquals("TCP", ((TextView) activity.findViewById(R.id.textview_settings_transport)).getText().toString());
    }

    @Test
    public void pickedAvatarGoesToTheCropScreen() {
        SettingsActivity.startForAccount(activity, 0);
        // startForAccount only records the start, so a new activity is built from the recorded
        // intent and made current.
        activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.image_button_change_avatar).performClick();
        idle();
        ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first choice in the avatar dialog starts a picker; the recorded intent is kept so a
        // result can be delivered to it.
        choices.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // the activity hands the gallery's result to the avatar picker, which crops the picture
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/42")));
        // Delivering an image result must start the crop activity named here.
        assertEquals("com.soundcloud.android.crop.CropImageActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds an active server user with the known password, then builds the account page activity
     * for account 0 and stores it in the activity field.
     */
    private SecurepackServer.User openAccountPage() {
        SecurepackServer.User user = CoreTestSupport.addUser("alice@example.org", "Secret123");
        user.state = "Active";
        SettingsActivity.startForAccount(activity, 0);
        activity = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        return user;
    }

    /**
     * Each call clicks the STUN row, so it opens a new dialog and returns that dialog's text
     * field.
     */
    private EditText stunServer() {
        activity.findViewById(R.id.layout_settings_stun_server).performClick();
        idle();
        return (EditText) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StunServerDialog"))
                .getDialog().findViewById(R.id.edittext_dialog);
    }

    private ViewGroup codecRows() {
        return (ViewGroup) open(R.id.textview_settings_audio).getView().findViewById(R.id.layout_settings_audiocodecs);
    }

    /**
     * Clicks a row on the current activity, runs the looper so the page transaction commits, and
     * returns the page now shown.
     */
    private Fragment open(int row) {
        activity.findViewById(row).performClick();
        idle();
        return page();
    }

    /**
     * The page is the fragment currently in the shared content frame, or null when no page is
     * placed.
     */
    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private void back() {
        activity.onBackPressed();
        // Idling after onBackPressed lets the pop finish before the next lookup.
        idle();
    }

    /**
     * Runs every task already posted to the main looper, which is how clicks, dialogs and fragment
     * changes take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
