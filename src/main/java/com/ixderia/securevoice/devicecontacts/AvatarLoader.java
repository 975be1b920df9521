package com.ixderia.securevoice.devicecontacts;

import android.content.Context;
import android.net.Uri;

import com.ixderia.securevoice.photo.AvatarStorage;

import java.io.File;

/**
 * The own account's avatar file, once downloaded or picked.
 */
public class AvatarLoader {

    private String upn;

    public void setUpn(String upn) {
        this.upn = upn;
    }

    /**
     * A file URI, so its path is the avatar file; null when no avatar is stored.
     */
    public Uri getAvatarUri(Context context) {
        File file = AvatarStorage.getAvatarFile(context, upn);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
