/*
 * Runnable that captures a boolean and a LinphoneCall and, when run, passes them to
 * InCallActivity.applyVideoState. Here the flag comes before the call, the reverse of
 * InCallCallAudioRunnable's argument order.
 */
package com.ixderia.securevoice.activity;

import org.linphone.core.LinphoneCall;

final class InCallCallStateRunnable implements Runnable {
   private final InCallActivity activity;
   private final boolean enabled;
   private final LinphoneCall call;

   private InCallCallStateRunnable(InCallActivity activity, boolean enabled, LinphoneCall call) {
      this.activity = activity;
      this.enabled = enabled;
      this.call = call;
   }

   public static Runnable create(InCallActivity activity, boolean enabled, LinphoneCall call) {
      return new InCallCallStateRunnable(activity, enabled, call);
   }

   @Override
   public void run() {
      this.activity.applyVideoState(this.enabled, this.call);
   }
}
