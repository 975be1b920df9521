package com.ixderia.securevoice.devicecontacts;

import android.content.Context;
import android.net.Uri;

import com.ixderia.securevoice.photo.AvatarStorage;

import java.io.File;

/**
 * The contact photo fetched for a SIP address or SecurePack ID, if one is stored.
 */
public class AvatarLookup {

    private final String upn;

    public AvatarLookup(String address) {
        upn = address == null ? "" : address.replace("sip:", "");
    }

    public Uri getPhotoUri(Context context) {
        File file = AvatarStorage.getContactPhotoFile(context, upn);
        return file.exists() ? Uri.fromFile(file) : null;
    }
}
