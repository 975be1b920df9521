package com.ixderia.securevoice.activity;

import java.util.List;

import rx.functions.Func1;

/**
 * Binds key and items at creation. Each emitted value must be a String, or the cast throws
 * ClassCastException.
 */
final class ContactFilterMapper implements Func1 {
   private final ContactUsActivity activity;
   private final String key;
   private final List items;

   private ContactFilterMapper(ContactUsActivity activity, String key, List items) {
      this.activity = activity;
      this.key = key;
      this.items = items;
   }

   public static Func1 create(ContactUsActivity activity, String key, List items) {
      return new ContactFilterMapper(activity, key, items);
   }

   @Override
   public Object call(Object value) {
      return this.activity.resolveAttachmentUri(this.key, this.items, (String)value);
   }
}
