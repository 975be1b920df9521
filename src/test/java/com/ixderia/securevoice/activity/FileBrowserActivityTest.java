/*
 * Robolectric test of FileBrowserActivity, started with the select-file action at a temporary root
 * that holds only a "docs" folder containing "report.txt". It clicks into the folder, then clicks
 * the file, and checks that the activity finishes with RESULT_OK and the file's absolute path in
 * the "FileBrowserActivity.filePathRet" extra. It then checks that back returns currentDir to the
 * root.
 */
package com.ixderia.securevoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixderia.securevoice.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void walksIntoDirectoryAndReturnsPickedFile() throws Exception {
        // The root holds nothing but this folder, so it becomes entry 0 and a click at position 0
        // opens it.
        File docs = tmp.newFolder("docs");
        File picked = new File(docs, "report.txt");
        assertTrue(picked.createNewFile());
        Intent intent = new Intent("FileBrowserActivity.SELECT_FILE_ACTION")
                .putExtra("FileBrowserActivity.directoryPath", tmp.getRoot().getAbsolutePath());
        FileBrowserActivity activity = Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.fileListView);

        assertEquals("docs", activity.entries.get(0).fileName);
        // The view argument is null; only the position picks the entry.
        list.performItemClick(null, 0, 0);
        assertEquals(docs, activity.currentDir);
        assertEquals("report.txt", activity.entries.get(0).fileName);

        // Inside docs the only entry is report.txt at position 0, so this click selects a file
        // rather than opening a folder.
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picked.getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("FileBrowserActivity.filePathRet"));

        // back goes up one directory
        activity.onBackPressed();
        assertEquals(tmp.getRoot(), activity.currentDir);
    }
}
