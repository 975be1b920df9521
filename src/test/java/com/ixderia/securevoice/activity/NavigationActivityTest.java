/*
 * Robolectric tests of the main navigation screen. Before each test, billing calls are pointed at
 * a freshly started local server, the core is created and started, and an account is registered.
 * After each test, the core is destroyed. The first test drives the start-up dialog shown to an
 * active user who has no alternative e-mail. The second test walks the screen's three tabs, the
 * search filter, the floating button, the battery snackbar and the drawer, checking which activity
 * each one starts.
 */
package com.ixderia.securevoice.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixderia.securevoice.contacts.Contact;
import com.ixderia.securevoice.fragment.TabsFragment;
import com.ixderia.stub.securepack.SecurepackServer;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * Kept so the second test can star a contact through the application's content resolver.
     */
    private Application app;

    @After
    public void tearDown() {
        // Destroying the core here lets each setUp create and start a new core, so no engine state
        // carries over between tests.
        CoreManager.destroy();
    }

    @Before
    public void setUp() throws Exception {
        // The billing endpoint is set first, before the application, core or account are touched
        // in this test.
        BillingConfig.endpoint = SecurepackServer.start();
        app = RuntimeEnvironment.getApplication();
        CoreManager.createAndStart(app);
        CoreTestSupport.register("alice");
    }

    @Test
    public void withoutAlternativeEmailHomeOffersTheAccountSettings() throws Exception {
        // The server user is made active, and no alternative e-mail is set on it, which is the
        // case the dialog below is about.
        CoreTestSupport.addUser("alice@example.org", "Secret123").state = "Active";
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        // The dialog appears only after asynchronous work, so the test blocks until an alert
        // dialog is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending tasks lets the click's activity start be recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsThreeTabsAndTheDrawerOpensSettings() throws Exception {
        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        // The title equals the contacts tab's label, which shows that the contacts tab is the one
        // selected on start.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_contacts), activity.getTitle().toString());

        // the contacts loader's delivery is shown in the contacts tab and filtered by the search text
        Contact anne = contact("1", "Anne");
        // Starring Anne makes her the only starred contact, so the favourites grid later expects
        // exactly one entry.
        anne.toggleStarred(app.getContentResolver());
        TabsFragment tabsFragment = (TabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_tabs);
        // The fragment's load callback is fed two contacts directly, using the loader its manager
        // holds under that id, so no real contacts query runs.
        tabsFragment.onContactsLoaded(tabsFragment.getLoaderManager().getLoader(4269), Arrays.asList(anne, contact("2", "Bob")));
        AbsListView contactsList = (AbsListView) activity.findViewById(R.id.listview_contacts);
        waitFor(() -> contactsList.getCount() == 2);
        activity.mSearchView.setQuery("bo", false);
        // Only "Bob" contains "bo", so the list shrinks from 2 to 1.
        waitFor(() -> contactsList.getCount() == 1);
        // the favourites tab shows the starred contacts only
        activity.mSearchView.setQuery("", false);
        // Tab index 2 is the third tab; the query was cleared first so the grid is not filtered.
        tabs.getTabAt(2).select();
        AbsListView grid = (AbsListView) activity.findViewById(R.id.gridview_contacts);
        waitFor(() -> grid.getCount() == 1);
        // its floating button opens the search to call
        activity.findViewById(R.id.fab).performClick();
        assertEquals(SearchContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // on the first start, not exempt from battery optimisation: the snackbar opens the system settings
        activity.findViewById(R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // the drawer lists the accounts (the fragment tag's id replaces the root id of fragment_drawer_account)
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_drawer_accounts)).getChildCount());
        // After the snackbar and drawer checks, a click on the drawer's settings row must start
        // the settings screen.
        activity.findViewById(R.id.layout_drawer_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Shared with SearchContactActivityTest. The helper adds one address whose user part is the
     * lowercased name, so "Anne" gets "anne", the name that test later expects as the call's
     * remote user.
     */
    static Contact contact(String id, String name) {
        Contact contact = new Contact(id, name);
        contact.getAddresses().add(name.toLowerCase() + "@example.org");
        return contact;
    }
}
