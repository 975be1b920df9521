/*
 * Builds EmptyContactView in code on a Robolectric activity, then checks two things: that its XML
 * attributes reach the child views, and that showNotFound shows the not-found text while hiding
 * the action text.
 */
package com.ixderia.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.securevoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EmptyContactViewTest {

    /** Layout and views are found by the numbers in LayoutIds/ViewIds; XML attributes fill them. */
    @Test
    public void inflatesByPinnedIdsAndAppliesAttributes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The view is built directly from an attribute set, so textSummary arrives as a literal
        // string and imageAction as a drawable reference that must resolve for the image check to
        // pass.
        EmptyContactView view = new EmptyContactView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textSummary, "No calls")
                .addAttribute(R.attr.imageAction, "@drawable/ic_recent_calls_empty").build());

        assertEquals("No calls", ((TextView) view.findViewById(ViewIds.textview_summary)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(ViewIds.imageview)).getDrawable());
        view.showNotFound();
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.textview_not_found).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.textview_action).getVisibility());
    }
}
