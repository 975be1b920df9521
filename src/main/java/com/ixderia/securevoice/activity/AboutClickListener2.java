/*
 * Click listener that forwards every click, with the clicked view, to
 * AboutActivity.onAcademyClicked. Instances come only from create, because the constructor is
 * private.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class AboutClickListener2 implements View.OnClickListener {
   private final AboutActivity activity;

   private AboutClickListener2(AboutActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(AboutActivity activity) {
      return new AboutClickListener2(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onAcademyClicked(view);
   }
}
