/*
 * Picks which of two stacked avatar views a contact row shows, and returns the image URI finally
 * used so callers can pass it on to click handlers.
 */
package com.ixderia.securevoice.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixderia.securevoice.devicecontacts.AvatarLookup;
import com.ixderia.widget.image.LetterImageView;

public class AvatarHelper {
    @Nullable
    public static Uri resolveAvatar(String name, String sip, Bitmap photo, Uri photoUri, ImageView imageViewRound, LetterImageView imageViewLetter) {
        Uri avatar = new AvatarLookup(sip).getPhotoUri(imageViewRound.getContext());

        // Precedence is bitmap, then the given URI, then the looked-up URI, then letters; one view
        // is shown and the other hidden.
        if (photo != null) {
            imageViewRound.setImageBitmap(photo);
            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
        } else if (photoUri != null) {
            imageViewRound.setImageURI(photoUri);
            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
        } else if (avatar != null) {
            imageViewRound.setImageURI(avatar);
            imageViewRound.setVisibility(View.VISIBLE);
            imageViewLetter.setVisibility(View.GONE);
            // Only here does the returned URI differ from the one passed in; with a bitmap,
            // photoUri is returned unchanged and may be null.
            photoUri = avatar;
        } else {
            // Null or empty names become "" before reaching the letter view.
            name = TextUtils.isEmpty(name) ? "" : name;
            imageViewLetter.setText(name);
            imageViewLetter.setVisibility(View.VISIBLE);
            imageViewRound.setVisibility(View.GONE);
        }
        return photoUri;
    }
}
