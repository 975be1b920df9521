/*
 * Robolectric test of the contact search screen. It hands the activity two contacts through its
 * load callback, types a query, and checks the list rows. The typed text comes first, then each
 * matching contact. Picking the contact must start a call through the core. The core is started
 * inside the test and destroyed after it.
 */
package com.ixderia.securevoice.activity;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.CoreTestSupport;
import com.ixderia.securevoice.R;
import com.ixderia.securevoice.contacts.Contact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.ixderia.securevoice.activity.NavigationActivityTest.contact;
import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchContactActivityTest {

    @After
    public void tearDown() {
        CoreManager.destroy();
    }

    @Test
    public void typedTextFiltersTheContactsAndTheChosenOneIsCalled() throws Exception {
        // The core is started here, with no billing server, because this test makes no server
        // calls.
        CoreManager.createAndStart(RuntimeEnvironment.getApplication());
        CoreTestSupport.register("alice");
        SearchContactActivity activity = Robolectric.setupActivity(SearchContactActivity.class);
        // The callback is called with a null loader; only the delivered list is used.
        activity.onLoadFinished(null, Arrays.asList(contact("1", "Anne"), contact("2", "Bob")));
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("ann", false);
        ListView list = (ListView) activity.findViewById(R.id.listview_contacts);
        // the typed text itself, then the matching contact
        waitFor(() -> list.getCount() == 2);
        // Row 0 is the typed query itself, so row 1 is the first match.
        assertEquals("ann", list.getItemAtPosition(0).toString());
        assertEquals("Anne", ((Contact) list.getItemAtPosition(1)).getName());
        // below the typed text, the first contact of a letter still shows that letter
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textview_contact_alphabet_index).getVisibility());

        // Clicking Anne's row places a call; idling the looper lets it reach the core. The remote
        // user "anne" comes from the address the contact helper built.
        list.performItemClick(list, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("anne", CoreManager.getCore().getCurrentCall().getRemoteAddress().getUserName());
    }
}
