/*
 * Broadcast receiver that ignores the intent's contents and calls
 * LinphoneLauncherActivity.onLaunchRequested on its activity for every broadcast it receives.
 */
package com.ixderia.securevoice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LinphoneLauncherReceiver extends BroadcastReceiver {
   final LinphoneLauncherActivity activity;

   LinphoneLauncherReceiver(LinphoneLauncherActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.activity.onLaunchRequested();
   }
}
