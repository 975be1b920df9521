/*
 * Rx Action1 that casts each emitted value to Boolean and passes it to
 * InCallActivity.acceptCallUpdate; any value that is not a Boolean throws ClassCastException.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class InCallVideoToggleAction implements Action1 {
   private final InCallActivity activity;

   private InCallVideoToggleAction(InCallActivity activity) {
      this.activity = activity;
   }

   public static Action1 create(InCallActivity activity) {
      return new InCallVideoToggleAction(activity);
   }

   @Override
   public void call(Object accepted) {
      this.activity.acceptCallUpdate((Boolean)accepted);
   }
}
