/*
 * Opens the about screen and checks that it shows the installed version name through the
 * about_version format string, and that each of the two link views starts an activity for its web
 * address when clicked.
 */
package com.ixderia.securevoice.activity;

import android.net.Uri;
import android.widget.TextView;

import com.ixderia.securevoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersion() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // Reads the version from the package manager. A null version would make the format
        // comparison meaningless, hence the assertNotNull.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(activity.getString(R.string.about_version, version),
                ((TextView) activity.findViewById(R.id.textview_version)).getText().toString());

        // getNextStartedActivity removes the intent it returns, so each click is checked only
        // against the intent that click started.
        activity.findViewById(R.id.textview_url_more_info).performClick();
        assertEquals(Uri.parse("http://academy.examplecorp.example"), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.textview_url_securegroup).performClick();
        assertEquals(Uri.parse("http://examplecorp.example"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
