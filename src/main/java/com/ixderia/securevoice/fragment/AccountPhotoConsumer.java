/*
 * Stateless action that passes each emitted Uri to the fragment's static handlePhotoUri; one
 * shared instance serves every caller.
 */
package com.ixderia.securevoice.fragment;

import android.net.Uri;

import rx.functions.Action1;

final class AccountPhotoConsumer implements Action1 {
  private static final AccountPhotoConsumer instance = new AccountPhotoConsumer();

  private AccountPhotoConsumer() {
  }

  public static Action1 instance() {
    return instance;
  }

  @Override
  public void call(Object uri) {
    SettingsAccountFragment.handlePhotoUri((Uri) uri);
  }
}
