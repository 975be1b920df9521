/*
 * Checks how the contact form turns its fields into a mail intent. Setup routes RxJava's IO and
 * main-thread schedulers to the immediate scheduler, so work the screen starts finishes inside
 * each call. Teardown resets both hooks. The test registers a mail app that accepts multiple
 * attachments and feeds a picked file back through the file browser's result, then checks that a
 * rotation keeps both attachment rows. Sending with an empty message starts nothing. With a
 * category, subject and message, the intent carries the category-prefixed subject, the text and
 * two content URIs, and the screen finishes.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixderia.securevoice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void setUp() {
        // Without this, work scheduled on IO would run on another thread and the assertions would
        // race it.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        // These hooks are global, so leaving them set would change scheduling in every later test
        // in the same process.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }

    @Test
    public void buildsEmailIntentWithCategorySubjectAndAttachment() throws Exception {
        ActivityController<ContactUsActivity> controller = Robolectric.buildActivity(ContactUsActivity.class).setup();
        ContactUsActivity activity = controller.get();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        // Registers an activity matching a multi-attachment rfc822 send intent, so the send action
        // has something to resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.mail", "org.mail.Send"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.mail", "org.mail.Send"), filter);
        File file = new File(activity.getFilesDir(), "notes.txt");
        assertTrue(file.createNewFile());
        // Hands back a result the way the file browser does, with the chosen path under its return
        // key.
        activity.onActivityResult(1230, Activity.RESULT_OK,
                new Intent().putExtra("FileBrowserActivity.filePathRet", file.getAbsolutePath()));
        // a rotation keeps the row of each attachment
        activity = controller.recreate().get();
        // Two rows: one for the crash log and one for the picked file.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.layout_attachments)).getChildCount());

        // an empty message is refused
        ((EditText) activity.findViewById(R.id.edit_text_subject)).setText("No audio");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.spinner_category)).setSelection(1);
        // The spinner's selection callback is delivered through the main looper, so the looper is
        // idled before sending for the category to take effect.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.edit_text_message)).setText("Silent calls");
        shadowOf(activity).clickMenuItem(R.id.action_send);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(mail);
        // Index 1 of the category array matches the spinner position chosen above, so the subject
        // should read "category: No audio".
        String category = activity.getResources().getStringArray(R.array.array_category_contact_us)[1];
        assertEquals(category + ": No audio", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Silent calls", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // the crash log and the picked file, both shared through the FileProvider
        assertEquals(2, streams.size());
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("content", streams.get(1).getScheme());
        assertTrue(activity.isFinishing());
    }
}
