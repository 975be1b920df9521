/*
 * Rx callback that expects a two-element String array of UPN, then password, as getCredentials
 * builds, and uses the held Context to start a get_contacts request with them.
 */
package com.ixderia.securevoice.service;

import android.content.Context;

import rx.functions.Action1;

final class ContactsFetchAction implements Action1 {
    private final Context context;

    private ContactsFetchAction(Context context) {
        this.context = context;
    }

    public static Action1 create(Context context) {
        return new ContactsFetchAction(context);
    }

    @Override
    public void call(Object o) {
        UsersPhotoService.requestContacts(context, ((String[]) o)[0], ((String[]) o)[1]);
    }
}
