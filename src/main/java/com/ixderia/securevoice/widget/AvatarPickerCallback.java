/*
 * Outcome of an avatar pick: cancellation or the processed image file.
 */
package com.ixderia.securevoice.widget;

import java.io.File;

public interface AvatarPickerCallback {

    void onCancelled();

    void onFileSelected(File file);

}
