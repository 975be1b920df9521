/*
 * Singleton java8 Function that casts its argument to an android Account and returns its name, for
 * mapping an Optional account.
 */
package com.ixderia.securevoice.account;

import android.accounts.Account;

import java8.util.function.Function;

final class AccountNameFunction implements Function {

    private static final AccountNameFunction INSTANCE = new AccountNameFunction();

    private AccountNameFunction() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((Account)t).name;
    }
}
