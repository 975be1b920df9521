/*
 * Callable that captures an address string and, when called, returns whatever
 * InCallActivity.loadContactPhoto gives for it. Any exception thrown there propagates out of call.
 */
package com.ixderia.securevoice.activity;

import java.util.concurrent.Callable;

final class InCallAddressCallable implements Callable {
   private final InCallActivity activity;
   private final String address;

   private InCallAddressCallable(InCallActivity activity, String address) {
      this.activity = activity;
      this.address = address;
   }

   public static Callable create(InCallActivity activity, String address) {
      return new InCallAddressCallable(activity, address);
   }

   @Override
   public Object call() throws Exception {
      return this.activity.loadContactPhoto(this.address);
   }
}
