/*
 * Runnable whose run calls resumeCallScreen on the NavigationActivity captured by create and does
 * nothing else.
 */
package com.ixderia.securevoice.activity;

final class NavigationReloadTask implements Runnable {

  private final NavigationActivity activity;

  private NavigationReloadTask(NavigationActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(NavigationActivity activity) {
    return new NavigationReloadTask(activity);
  }

  @Override public void run() {
    activity.resumeCallScreen();
  }
}
