/*
 * Shared stateless Rx action that casts its value to Throwable and prints the stack trace, with no
 * other handling.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class ThrowableHandler implements Action1 {
   private static final ThrowableHandler INSTANCE = new ThrowableHandler();

   private ThrowableHandler() {
   }

   public static Action1 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object throwable) {
      ((Throwable)throwable).printStackTrace();
   }
}
