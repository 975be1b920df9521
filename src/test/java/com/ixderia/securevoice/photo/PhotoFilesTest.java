/*
 * Checks that a photo file named after a full path, one with slashes and a space, is still created
 * directly inside the "photocontacts" folder under the files directory. The file must actually
 * exist on disk, not just be named.
 */
package com.ixderia.securevoice.photo;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilesTest {

    @Test
    public void photoNamedAfterAPathIsCreatedInThePhotoFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = PhotoFiles.createContactPhotoFile(context, "contact_/storage/DCIM/my photo.jpg");
        // Comparing the parent folder shows that the slashes in the name did not create
        // subfolders.
        assertEquals(new File(context.getFilesDir(), "photocontacts"), file.getParentFile());
        assertTrue(file.exists());
    }
}
