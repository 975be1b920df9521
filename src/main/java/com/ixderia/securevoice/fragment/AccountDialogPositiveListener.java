/*
 * Routes a dialog button press to the fragment's onConfirmSyncDelete, passing the dialog and the
 * which-button code through unchanged.
 */
package com.ixderia.securevoice.fragment;

import android.content.DialogInterface;

final class AccountDialogPositiveListener implements DialogInterface.OnClickListener {
  private final SettingsAccountFragment fragment;

  private AccountDialogPositiveListener(SettingsAccountFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is the only way in, and each call returns a new
   * listener.
   */
  public static DialogInterface.OnClickListener create(SettingsAccountFragment fragment) {
    return new AccountDialogPositiveListener(fragment);
  }

  @Override()
  public void onClick(DialogInterface dialog, int which) {
    fragment.onConfirmSyncDelete(dialog, which);
  }
}
