/*
 * Rx Action1 that casts each emitted value to Intent and hands it to
 * ContactUsActivity.launchMailer; any value that is not an Intent throws ClassCastException.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;

import rx.functions.Action1;

final class ContactIntentHandler implements Action1 {
   private final ContactUsActivity activity;

   private ContactIntentHandler(ContactUsActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(ContactUsActivity activity) {
      return new ContactIntentHandler(activity);
   }

   @Override
   public void call(Object intent) {
      this.activity.launchMailer((Intent)intent);
   }
}
