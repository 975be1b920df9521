/*
 * Runnable that, when run, calls InCallActivity.onBluetoothStateChanged on the activity given to
 * create; it holds no other state.
 */
package com.ixderia.securevoice.activity;

final class InCallHideRunnable implements Runnable {
   private final InCallActivity activity;

   private InCallHideRunnable(InCallActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(InCallActivity activity) {
      return new InCallHideRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.onBluetoothStateChanged();
   }
}
