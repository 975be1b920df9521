package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.rss.RssDisplay;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KbListFragmentTest {

    public static class Host extends AppCompatActivity implements RssDisplay {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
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
        byte[] rss = ("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>KB</title>"
                + "<item><title>First tip</title><link>http://127.0.0.1/a</link><description>One</description></item>"
                + "<item><title>Second tip</title><link>http://127.0.0.1/b</link><description>Two</description></item>"
                + "</channel></rss>").getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            exchange.sendResponseHeaders(200, rss.length);
            exchange.getResponseBody().write(rss);
            exchange.close();
        });
        server.start();
        try {
            Host host = Robolectric.setupActivity(Host.class);
            KbListFragment fragment = (KbListFragment) KbListFragment.newInstance(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            for (int i = 0; i < 200 && fragment.adapter.getCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, fragment.adapter.getCount());
            assertEquals("First tip", fragment.adapter.getRssItem(0).getTitle());
            assertEquals("http://127.0.0.1/a", fragment.adapter.getRssItem(0).getLink());
        } finally {
            server.stop(0);
        }
    }
}
