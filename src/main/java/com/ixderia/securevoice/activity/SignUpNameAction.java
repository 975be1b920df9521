/*
 * Action1 that casts each emitted item to String and passes it to setAdditionalEmail on the
 * SignUpActivity captured by create.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class SignUpNameAction implements Action1 {

  private final SignUpActivity activity;

  private SignUpNameAction(SignUpActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SignUpActivity activity) {
    return new SignUpNameAction(activity);
  }

  @Override public void call(Object name) {
    activity.setAdditionalEmail((String) name);
  }
}
