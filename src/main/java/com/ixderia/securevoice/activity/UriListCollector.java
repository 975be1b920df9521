/*
 * Shared stateless Rx Action2 that casts its first argument to ArrayList and appends to it the
 * second argument, cast to Uri; wrong types throw ClassCastException.
 */
package com.ixderia.securevoice.activity;

import android.net.Uri;

import java.util.ArrayList;

import rx.functions.Action2;

final class UriListCollector implements Action2 {
   private static final UriListCollector INSTANCE = new UriListCollector();

   private UriListCollector() {
   }

   public static Action2 getInstance() {
      return INSTANCE;
   }

   @Override
   public void call(Object list, Object uri) {
      ((ArrayList)list).add((Uri)uri);
   }
}
