/*
 * RxJava Action1 singleton for error callbacks. It casts the value to Throwable and prints its
 * stack trace, so a value that is not a Throwable raises ClassCastException.
 */
package com.ixderia.securevoice.fragment;

import rx.functions.Action1;

final class ThrowableLogger implements Action1{
  public static Action1 getInstance(){
    return instance;
  }

  private static final ThrowableLogger instance = new ThrowableLogger();

  @Override public void call(Object throwable){
    ((Throwable) throwable).printStackTrace();
  }

  private ThrowableLogger(){
  }
}
