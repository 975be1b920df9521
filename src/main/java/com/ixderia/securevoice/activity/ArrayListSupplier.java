/*
 * Shared stateless Func0 that returns a new, empty ArrayList on each call, so no two calls ever
 * share a list.
 */
package com.ixderia.securevoice.activity;

import java.util.ArrayList;

import rx.functions.Func0;

final class ArrayListSupplier implements Func0 {
   private static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

   private ArrayListSupplier() {
   }

   public static Func0 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call() {
      return new ArrayList();
   }
}
