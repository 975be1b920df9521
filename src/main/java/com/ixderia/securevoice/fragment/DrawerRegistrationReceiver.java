/*
 * Broadcast receiver that refreshes the drawer fragment's account info when the registration state
 * changes, and its avatar when a photo update reports that the photo was published.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DrawerRegistrationReceiver extends BroadcastReceiver {
  final DrawerMaterialFragment fragment;

  DrawerRegistrationReceiver(DrawerMaterialFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.ixderia.securevoice.action.REGISTRATION_STATE_CHANGED".equals(intent.getAction())) {
      fragment.refreshAccountInfo();
    }
    if (intent.getAction().equals("com.ixderia.securevoice.Action.UPDATE_PHOTO")) {
      // A missing extra counts as not published, so the avatar is refreshed only when the flag is
      // explicitly true.
      final boolean isPublished = intent.getBooleanExtra("com.ixderia.securevoice.Bundle.isPhotoPublished", false);
      if (isPublished) {
        fragment.refreshAvatar();
      }
    }
  }
}
