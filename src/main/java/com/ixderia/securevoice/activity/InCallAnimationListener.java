/*
 * Animation listener for InCallActivity. It disables the video view while the animation runs. At
 * the end it hides the controls, call list, transfer and camera-switch views when video is
 * enabled, and otherwise calls showAllControls.
 */
package com.ixderia.securevoice.activity;

import android.view.View;
import android.view.animation.Animation;

class InCallAnimationListener implements Animation.AnimationListener {
   final InCallActivity activity;

   InCallAnimationListener(InCallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.activity.log("GONE -> hideControls anim");
      if(this.activity.isVideoEnabled()) {
         this.activity.mViewVideo.setEnabled(true);
         this.activity.mViewTransfer.setVisibility(View.INVISIBLE);
         this.activity.mLayoutControls.setVisibility(View.GONE);
         this.activity.mLayoutCallsList.setVisibility(View.GONE);
         this.activity.mViewSwitchCamera.setVisibility(View.INVISIBLE);
         this.activity.statusFragment.setCallInfoShown(false);
      } else {
         this.activity.showAllControls();
      }

      // Detaches itself at the end, so an Animation that is reused does not run this handler
      // again.
      animation.setAnimationListener(null);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      // onAnimationEnd re-enables the video view directly only in its video branch.
      this.activity.mViewVideo.setEnabled(false);
   }
}
