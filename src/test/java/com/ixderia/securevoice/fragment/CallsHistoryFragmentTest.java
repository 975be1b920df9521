/*
 * Opens NavigationActivity, switches to the calls tab and checks that the history list shows one
 * answered and one missed call. The missed call comes at position 0 with its address and the
 * missed-call icon, and the answered call shows the contact's name. Billing is pointed at the test
 * server, and the fake contacts provider is installed before the calls end, so the list can
 * resolve Bob's name.
 */
package com.ixderia.securevoice.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixderia.billing.core.BillingConfig;
import com.ixderia.securevoice.contactloader.CallLogLoaderTest;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.activity.NavigationActivity;
import com.ixderia.securevoice.contacts.FakeContactsProvider;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsHistoryFragmentTest {

    @After
    public void tearDown() {
        CoreTestSupport.stop();
    }

    @Test
    public void callsTabListsEndedCallsAndMarksTheMissedOne() throws Exception {
        // The billing endpoint is set before the activity starts, so any billing request made by
        // NavigationActivity goes to the test server.
        BillingConfig.endpoint = SecurepackServer.start();
        FakeContactsProvider.install();
        // The same helper feeds CallLogLoaderTest, so both tests read the same two calls.
        CallLogLoaderTest.endAnsweredAndMissedCalls();

        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView list = (ListView) activity.findViewById(R.id.historyList);
        // The list is filled asynchronously after the tab is selected, so the test polls until
        // both rows are present before reading them.
        waitFor(() -> list.getCount() == 2);
        View missed = list.getAdapter().getView(0, null, list);
        // The missed call shows the raw address, while the answered one below shows the name
        // "Bob".
        assertEquals("carol@example.org", ((TextView) missed.findViewById(R.id.textview_call_sip)).getText().toString());
        // getCreatedFromResId gives the resource the drawable was loaded from, which is how the
        // missed-call icon is recognised.
        assertEquals(R.drawable.ic_missed_call,
                shadowOf(((ImageView) missed.findViewById(R.id.imageview_call_icon)).getDrawable()).getCreatedFromResId());
        View outgoing = list.getAdapter().getView(1, null, list);
        assertEquals("Bob", ((TextView) outgoing.findViewById(R.id.textview_call_sip)).getText().toString());
    }
}
