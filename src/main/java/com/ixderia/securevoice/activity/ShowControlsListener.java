/*
 * When the animation it is attached to ends, logs and then calls InCallActivity.showControls.
 */
package com.ixderia.securevoice.activity;

import android.view.animation.Animation;

/**
 * Counterpart of InCallAnimationListener: shows the controls once the slide-in animation ends.
 */
class ShowControlsListener implements Animation.AnimationListener {
   final InCallActivity activity;

   ShowControlsListener(InCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.activity.log("VISIBLE -> showControls anim");
      this.activity.showControls();
      // Detached after the first end, so a later run of the same animation doesn't show the
      // controls again through this listener.
      animation.setAnimationListener(null);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
