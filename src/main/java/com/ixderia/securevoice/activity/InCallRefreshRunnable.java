/*
 * Runnable that, when run, calls InCallActivity.hideControls on the activity given to create; it
 * holds no other state.
 */
package com.ixderia.securevoice.activity;

final class InCallRefreshRunnable implements Runnable {
   private final InCallActivity activity;

   private InCallRefreshRunnable(InCallActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(InCallActivity activity) {
      return new InCallRefreshRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.hideControls();
   }
}
