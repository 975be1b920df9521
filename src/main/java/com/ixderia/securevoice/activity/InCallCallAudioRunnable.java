/*
 * Runnable that captures a LinphoneCall and a boolean at creation and, when run, passes both to
 * InCallActivity.handleVideoRequest. The values used are those given to create, not later ones.
 */
package com.ixderia.securevoice.activity;

import org.linphone.core.LinphoneCall;

final class InCallCallAudioRunnable implements Runnable {
   private final InCallActivity activity;
   private final LinphoneCall call;
   private final boolean flag;

   private InCallCallAudioRunnable(InCallActivity activity, LinphoneCall call, boolean flag) {
      this.activity = activity;
      this.call = call;
      this.flag = flag;
   }

   public static Runnable create(InCallActivity activity, LinphoneCall call, boolean flag) {
      return new InCallCallAudioRunnable(activity, call, flag);
   }

   @Override
   public void run() {
      this.activity.handleVideoRequest(this.call, this.flag);
   }
}
