/*
 * Routes every click on the view it is attached to into AboutActivity.onSecureGroupClicked,
 * passing the clicked view along; instances come only from create and hold the activity strongly.
 */
package com.ixderia.securevoice.activity;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    private AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AboutActivity activity) {
        return new AboutClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSecureGroupClicked(v);
    }
}
