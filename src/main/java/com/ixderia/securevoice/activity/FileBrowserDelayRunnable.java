/*
 * Runnable that, when run, sets FileBrowserActivity.backPressedOnce to true on the activity it was
 * built with.
 */
package com.ixderia.securevoice.activity;

class FileBrowserDelayRunnable implements Runnable {
   final FileBrowserActivity activity;

   FileBrowserDelayRunnable(FileBrowserActivity mainActivity) {
      this.activity = mainActivity;
   }

   @Override
   public void run() {
      this.activity.backPressedOnce = true;
   }
}
