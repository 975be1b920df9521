/*
 * Rx error callback for loading a caller's avatar. At creation it captures the call's display data
 * and the two target views. When the load fails it passes them, with the Throwable, to
 * InCallActivity.onAvatarError. It mirrors InCallAvatarSuccessAction, which captures the same
 * values in the same order.
 */
package com.ixderia.securevoice.activity;

import android.widget.ImageView;

import com.ixderia.widget.image.LetterImageView;

import org.linphone.core.LinphoneAddress;

import rx.functions.Action1;

final class InCallAvatarErrorAction implements Action1 {
   private final InCallActivity activity;
   private final boolean multipleCalls;
   private final String name;
   private final LinphoneAddress address;
   private final String displayName;
   private final ImageView imageView;
   private final LetterImageView letterImageView;

   private InCallAvatarErrorAction(InCallActivity activity, boolean multipleCalls, String name, LinphoneAddress address, String displayName, ImageView imageView, LetterImageView letterImageView) {
      this.activity = activity;
      this.multipleCalls = multipleCalls;
      this.name = name;
      this.address = address;
      this.displayName = displayName;
      this.imageView = imageView;
      this.letterImageView = letterImageView;
   }

   public static Action1 create(InCallActivity activity, boolean multipleCalls, String name, LinphoneAddress address, String displayName, ImageView imageView, LetterImageView letterImageView) {
      return new InCallAvatarErrorAction(activity, multipleCalls, name, address, displayName, imageView, letterImageView);
   }

   @Override
   public void call(Object throwable) {
      // The emitted value is cast to Throwable, so this must be used only as an error handler; any
      // other value throws ClassCastException.
      this.activity.onAvatarError(this.multipleCalls, this.name, this.address, this.displayName, this.imageView, this.letterImageView, (Throwable)throwable);
   }
}
