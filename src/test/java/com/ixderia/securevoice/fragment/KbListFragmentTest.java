/*
 * Hosts KbListFragment in a minimal activity and checks that it reads a feed from the test server
 * over HTTP. The list must hold two items, and the first item's title and absolute link must come
 * through. Host implements RssDisplay with empty methods because the fragment is given an activity
 * of that type and this test uses neither callback.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.rss.RssDisplay;
import com.ixderia.stub.securepack.SecurepackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixderia.securevoice.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KbListFragmentTest {

    public static class Host extends AppCompatActivity implements RssDisplay {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate, since AppCompatActivity throws on
            // a theme that is not an AppCompat one.
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void showItem(String title, String description, String link) {
        }

        @Override
        public void setTitle(String title) {
        }
    }

    @Test
    public void listsTheItemsOfAFeedReadOverHttp() throws Exception {
        String base = SecurepackServer.start();
        Host host = Robolectric.setupActivity(Host.class);
        // The first character of FEED_PATH is dropped before it is appended to base; the link
        // assertion below relies on base ending with a slash.
        KbListFragment fragment = (KbListFragment) KbListFragment.newInstance(base + SecurepackServer.FEED_PATH.substring(1));
        // commitNow attaches the fragment at once, so it has begun loading before the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Items arrive asynchronously, so the test waits for the first one before checking the
        // final count of 2.
        waitFor(() -> fragment.adapter.getCount() > 0);
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("Placing a secure call", fragment.adapter.getRssItem(0).getTitle());
        // The link is expected as base plus "kb/secure-call".
        assertEquals(base + "kb/secure-call", fragment.adapter.getRssItem(0).getLink());
    }
}
