/*
 * Action1 that casts each emitted item to String and hands it to setStunServer on the captured
 * NavigationActivity.
 */
package com.ixderia.securevoice.activity;

import rx.functions.Action1;

final class NavigationNameAction implements Action1 {

    private final NavigationActivity activity;

    private NavigationNameAction(NavigationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NavigationActivity activity) {
        return new NavigationNameAction(activity);
    }

    @Override
    public void call(Object stunServer) {
        // A null item passes the cast and reaches setStunServer as null.
        activity.setStunServer((String) stunServer);
    }
}
