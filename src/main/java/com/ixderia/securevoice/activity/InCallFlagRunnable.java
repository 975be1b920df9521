/*
 * Runnable that captures one boolean at creation and, when run, passes it to
 * InCallActivity.setCallControlsEnabled, so the value applied is the one given to create.
 */
package com.ixderia.securevoice.activity;

final class InCallFlagRunnable implements Runnable {
   private final InCallActivity activity;
   private final boolean enabled;

   private InCallFlagRunnable(InCallActivity activity, boolean enabled) {
      this.activity = activity;
      this.enabled = enabled;
   }

   public static Runnable create(InCallActivity activity, boolean enabled) {
      return new InCallFlagRunnable(activity, enabled);
   }

   @Override
   public void run() {
      this.activity.setCallControlsEnabled(this.enabled);
   }
}
