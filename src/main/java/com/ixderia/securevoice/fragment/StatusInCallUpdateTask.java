/*
 * A Runnable that hides the in-call info when run, so the hide can be passed to Handler.post or
 * postDelayed.
 */
package com.ixderia.securevoice.fragment;

final class StatusInCallUpdateTask implements Runnable{
  public static Runnable create(StatusInCallFragment fragment){
    return new StatusInCallUpdateTask(fragment);
  }

  private final StatusInCallFragment fragment;

  @Override public void run(){
    fragment.hideCallInfo();
  }

  private StatusInCallUpdateTask(StatusInCallFragment fragment){
    this.fragment = fragment;
  }
}
