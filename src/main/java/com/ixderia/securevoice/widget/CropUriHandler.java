/*
 * Optional consumer that resolves a URI to a filesystem path and stores it as the AvatarPicker's
 * photo path, replacing the camera target prepared earlier.
 */
package com.ixderia.securevoice.widget;

import android.net.Uri;

import java8.util.function.Consumer;

final class CropUriHandler implements Consumer {

    private final AvatarPicker avatarPicker;

    private CropUriHandler(AvatarPicker avatarPicker) {
        this.avatarPicker = avatarPicker;
    }

    public static Consumer create(AvatarPicker avatarPicker) {
        return new CropUriHandler(avatarPicker);
    }

    @Override
    public void accept(Object uri) {
        avatarPicker.setPathFromUri((Uri) uri);
    }

}
