package com.ixderia.securevoice.activity;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Binds subject and body at creation. Each emitted value must be an ArrayList, or the cast throws
 * ClassCastException.
 */
final class ContactSearchMapper implements Func1 {
   private final ContactUsActivity activity;
   private final String subject;
   private final String body;

   private ContactSearchMapper(ContactUsActivity activity, String subject, String body) {
      this.activity = activity;
      this.subject = subject;
      this.body = body;
   }

   public static Func1 create(ContactUsActivity activity, String subject, String body) {
      return new ContactSearchMapper(activity, subject, body);
   }

   @Override
   public Object call(Object attachmentUris) {
      return this.activity.buildEmailIntent(this.subject, this.body, (ArrayList)attachmentUris);
   }
}
