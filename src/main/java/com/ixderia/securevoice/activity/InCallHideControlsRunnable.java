/*
 * Runnable that, when run, calls InCallActivity.showAllControls on the activity given to create;
 * it holds no other state.
 */
package com.ixderia.securevoice.activity;

final class InCallHideControlsRunnable implements Runnable {
   private final InCallActivity activity;

   private InCallHideControlsRunnable(InCallActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(InCallActivity activity) {
      return new InCallHideControlsRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.showAllControls();
   }
}
