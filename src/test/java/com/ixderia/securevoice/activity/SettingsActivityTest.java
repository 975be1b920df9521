package com.ixderia.securevoice.activity;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.ixderia.securevoice.AccountManager2;
import com.ixderia.securevoice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void sectionOpensItsPageAndKeepsTheStunServer() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(R.id.textview_settings_network).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText edit = openStunDialog(activity, fm);
        edit.setText("stun.example.org:3478");
        ((DialogFragment) fm.findFragmentByTag("StunServerDialog")).getDialog()
                .findViewById(R.id.button_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stun.example.org:3478", AccountManager2.getInstance().getStunServer());
        assertEquals("stun.example.org:3478", openStunDialog(activity, fm).getText().toString());
    }

    private static EditText openStunDialog(SettingsActivity activity, FragmentManager fm) {
        activity.findViewById(R.id.layout_settings_stun_server).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (EditText) ((DialogFragment) fm.findFragmentByTag("StunServerDialog")).getDialog()
                .findViewById(R.id.edittext_dialog);
    }
}
