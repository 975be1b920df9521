/*
 * Runnable that, when run, calls InCallActivity.enableControls on the activity given to create; it
 * holds no other state.
 */
package com.ixderia.securevoice.activity;

final class InCallStopRunnable implements Runnable {
   private final InCallActivity activity;

   private InCallStopRunnable(InCallActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(InCallActivity activity) {
      return new InCallStopRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.enableControls();
   }
}
