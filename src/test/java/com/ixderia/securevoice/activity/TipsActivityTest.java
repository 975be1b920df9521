/*
 * Robolectric test of the tips screen opened directly: its footer is hidden, its radio group holds
 * seven buttons, and the pager shows the expected first description.
 */
package com.ixderia.securevoice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixderia.securevoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    @Test
    public void showsTheTipsWithoutFooter() {
        TipsActivity activity = Robolectric.setupActivity(TipsActivity.class);

        // With no extras, the footer included at the bottom is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.include_tips_footer).getVisibility());
        assertEquals(7, ((RadioGroup) activity.findViewById(R.id.radiogroup_tips)).getChildCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // The description is looked up inside the pager, so it is the page's text as laid out.
        assertEquals("SecureVoice is part of SecurePack. Use SecureVoice to call from this Android.",
                ((TextView) pager.findViewById(R.id.tips_description)).getText().toString());
    }
}
