/*
 * Rx success callback for loading a caller's avatar. At creation it captures the call's display
 * data and both target views. When a value arrives it passes them, with the value cast to Bitmap,
 * to InCallActivity.onAvatarLoaded. It mirrors InCallAvatarErrorAction, which takes the same
 * captured values.
 */
package com.ixderia.securevoice.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixderia.widget.image.LetterImageView;

import org.linphone.core.LinphoneAddress;

import rx.functions.Action1;

final class InCallAvatarSuccessAction implements Action1 {
   private final InCallActivity activity;
   private final boolean multipleCalls;
   private final String name;
   private final LinphoneAddress address;
   private final String displayName;
   private final ImageView imageView;
   private final LetterImageView letterImageView;

   private InCallAvatarSuccessAction(InCallActivity activity, boolean multipleCalls, String name, LinphoneAddress address, String displayName, ImageView imageView, LetterImageView letterImageView) {
      this.activity = activity;
      this.multipleCalls = multipleCalls;
      this.name = name;
      this.address = address;
      this.displayName = displayName;
      this.imageView = imageView;
      this.letterImageView = letterImageView;
   }

   public static Action1 create(InCallActivity activity, boolean multipleCalls, String name, LinphoneAddress address, String displayName, ImageView imageView, LetterImageView letterImageView) {
      return new InCallAvatarSuccessAction(activity, multipleCalls, name, address, displayName, imageView, letterImageView);
   }

   @Override
   public void call(Object bitmap) {
      // Emitted values must be Bitmaps, or the cast throws ClassCastException; null passes the
      // cast and reaches onAvatarLoaded as null.
      this.activity.onAvatarLoaded(this.multipleCalls, this.name, this.address, this.displayName, this.imageView, this.letterImageView, (Bitmap)bitmap);
   }
}
