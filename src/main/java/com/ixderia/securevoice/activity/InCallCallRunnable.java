/*
 * Runnable that holds one LinphoneCall and, when run, hands it to
 * InCallActivity.refreshCallFragment. The call is fixed at creation, so the call captured when the
 * runnable was made is the one refreshed.
 */
package com.ixderia.securevoice.activity;

import org.linphone.core.LinphoneCall;

final class InCallCallRunnable implements Runnable {
   private final InCallActivity activity;
   private final LinphoneCall call;

   private InCallCallRunnable(InCallActivity activity, LinphoneCall call) {
      this.activity = activity;
      this.call = call;
   }

   public static Runnable create(InCallActivity activity, LinphoneCall call) {
      return new InCallCallRunnable(activity, call);
   }

   @Override
   public void run() {
      this.activity.refreshCallFragment(this.call);
   }
}
