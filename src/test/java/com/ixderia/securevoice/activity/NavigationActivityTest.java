package com.ixderia.securevoice.activity;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.ixderia.securevoice.CoreManager;
import com.ixderia.securevoice.ProxyConfigBuilder;
import com.ixderia.securevoice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @After
    public void tearDown() {
        CoreManager.destroy();
    }

    @Test
    public void homeShowsThreeTabsAndTheDrawerOpensSettings() throws Exception {
        System.setProperty("dns.server", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        CoreManager.createAndStart(app);
        new ProxyConfigBuilder(CoreManager.getCore()).setUsername("alice").setDomain("example.org")
                .setPassword("Secret123").registerAccount(app);

        NavigationActivity activity = Robolectric.setupActivity(NavigationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_contacts), activity.getTitle().toString());

        activity.findViewById(R.id.layout_drawer_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
