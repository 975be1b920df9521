/*
 * Runnable that captures a call, its LinphoneCall.State and a detail string at creation and, when
 * run, passes all three to InCallActivity.handleCallState.
 */
package com.ixderia.securevoice.activity;

import org.linphone.core.LinphoneCall;

final class InCallStateRunnable implements Runnable {
   private final InCallActivity activity;
   private final LinphoneCall call;
   private final LinphoneCall.State state;
   private final String detail;

   private InCallStateRunnable(InCallActivity activity, LinphoneCall call, LinphoneCall.State state, String detail) {
      this.activity = activity;
      this.call = call;
      this.state = state;
      this.detail = detail;
   }

   public static Runnable create(InCallActivity activity, LinphoneCall call, LinphoneCall.State state, String detail) {
      return new InCallStateRunnable(activity, call, state, detail);
   }

   @Override
   public void run() {
      // The state is passed as captured rather than read again from the call, so the handler gets
      // the state given at creation even if the call has changed since.
      this.activity.handleCallState(this.call, this.state, this.detail);
   }
}
