/*
 * Runnable that holds a single View and, when run, passes it to the static
 * InCallActivity.disableBriefly.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class InCallAccessViewRunnable implements Runnable {
   private final View view;

   private InCallAccessViewRunnable(View view) {
      this.view = view;
   }

   public static Runnable create(View view) {
      return new InCallAccessViewRunnable(view);
   }

   @Override
   public void run() {
      InCallActivity.disableBriefly(this.view);
   }
}
