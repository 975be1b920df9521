package com.ixderia.securevoice.activity;

import java.util.ArrayList;

import rx.functions.Func1;

/**
 * Binds key and name at creation. Each emitted value must be an ArrayList, or the cast throws
 * ClassCastException.
 */
final class ContactSearchMapper implements Func1 {
   private final ContactUsActivity activity;
   private final String key;
   private final String name;

   private ContactSearchMapper(ContactUsActivity activity, String key, String name) {
      this.activity = activity;
      this.key = key;
      this.name = name;
   }

   public static Func1 create(ContactUsActivity activity, String key, String name) {
      return new ContactSearchMapper(activity, key, name);
   }

   @Override
   public Object call(Object value) {
      return this.activity.buildEmailIntent(this.key, this.name, (ArrayList)value);
   }
}
