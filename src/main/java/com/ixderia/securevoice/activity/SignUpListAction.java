/*
 * Action1 that casts each emitted item to a raw List and passes it to onDomainsLoaded on the
 * captured SignUpActivity. Element types are not checked here.
 */
package com.ixderia.securevoice.activity;

import java.util.List;

import rx.functions.Action1;

final class SignUpListAction implements Action1 {

  private final SignUpActivity activity;

  private SignUpListAction(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignUpActivity activity) {
    return new SignUpListAction(activity);
  }

  @Override public void call(Object domains) {
    activity.onDomainsLoaded((List) domains);
  }
}
