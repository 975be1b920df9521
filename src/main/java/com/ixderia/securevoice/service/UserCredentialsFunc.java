/*
 * Mapper that ignores its input and emits the two-element array from getCredentials (account
 * address, then password), read at the moment the item arrives.
 */
package com.ixderia.securevoice.service;

import rx.functions.Func1;

final class UserCredentialsFunc implements Func1 {
    private static final UserCredentialsFunc INSTANCE = new UserCredentialsFunc();

    private UserCredentialsFunc() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return UsersPhotoService.getCredentials();
    }
}
