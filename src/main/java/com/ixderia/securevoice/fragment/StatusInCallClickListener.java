/*
 * Click listener that forwards the clicked view to StatusInCallFragment.onCallInfoClicked.
 */
package com.ixderia.securevoice.fragment;

import android.view.View;

final class StatusInCallClickListener implements View.OnClickListener{
  public static View.OnClickListener create(StatusInCallFragment fragment){
    return new StatusInCallClickListener(fragment);
  }

  private final StatusInCallFragment fragment;

  @Override public void onClick(View view){
    fragment.onCallInfoClicked(view);
  }

  private StatusInCallClickListener(StatusInCallFragment fragment){
    this.fragment = fragment;
  }
}
