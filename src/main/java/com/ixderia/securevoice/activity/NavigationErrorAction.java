package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class NavigationErrorAction implements Action1 {

  private static final NavigationErrorAction INSTANCE = new NavigationErrorAction();

  private NavigationErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object throwable) {
    // Stateless shared instance. Errors go to NavigationActivity.onLoadError without any activity
    // reference.
    NavigationActivity.onLoadError((Throwable) throwable);
  }
}
