/*
 * Broadcast receiver for the account settings screen. It handles two actions: refresh-data rebinds
 * the account texts, and update-photo may reload the avatar.
 */
package com.ixderia.securevoice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SettingsAccountRefreshReceiver extends BroadcastReceiver{
    final SettingsAccountFragment fragment;

    SettingsAccountRefreshReceiver(SettingsAccountFragment accountFragment){
        fragment = accountFragment;
    }

    public void onReceive(Context context, Intent intent){
        if("com.ixderia.securevoice.action.REFRESH_DATA".equals(intent.getAction())){
            fragment.bindAccountTexts();
        }
        // This is a separate if, not else-if, so each intent is tested against both actions.
        if(intent.getAction().equals("com.ixderia.securevoice.Action.UPDATE_PHOTO")){
            // The avatar reloads only when the extra is true; a missing extra counts as false. The
            // progress bar is hidden in either case.
            if(intent.getBooleanExtra("com.ixderia.securevoice.Bundle.isPhotoPublished", false)){
                fragment.updateAvatar();
            }
            fragment.mPhotoProgressBar.setVisibility(View.GONE);
        }
    }
}
