/*
 * Rx Action1 that casts each emitted item to EmailClientStatus and passes it to
 * onEmailClientStatus on the NavigationActivity captured by create.
 */
package com.ixderia.securevoice.activity;

import com.ixderia.billing.rest.dto.response.EmailClientStatus;

import rx.functions.Action1;

final class EmailStatusAction implements Action1 {

    private final NavigationActivity activity;

    private EmailStatusAction(NavigationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NavigationActivity activity) {
        return new EmailStatusAction(activity);
    }

    @Override
    public void call(Object clientStatus) {
        // Items of any other type throw ClassCastException here instead of reaching the activity.
        activity.onEmailClientStatus((EmailClientStatus) clientStatus);
    }
}
