/*
 * Runnable that, when run, calls InCallActivity.declineCallUpdate on the activity given to create;
 * it holds no other state.
 */
package com.ixderia.securevoice.activity;

final class InCallUpdateRunnable implements Runnable {
   private final InCallActivity activity;

   private InCallUpdateRunnable(InCallActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(InCallActivity activity) {
      return new InCallUpdateRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.declineCallUpdate();
   }
}
