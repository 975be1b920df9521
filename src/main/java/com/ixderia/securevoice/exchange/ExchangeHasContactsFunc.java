package com.ixderia.securevoice.exchange;

import com.ixderia.securevoice.AccountManager2;

import java8.util.function.Function;

/**
 * True only when the list holds at least one account; the input must not be null.
 */
final class ExchangeHasContactsFunc implements Function<AccountManager2, Boolean> {
    private static final ExchangeHasContactsFunc INSTANCE = new ExchangeHasContactsFunc();

    private ExchangeHasContactsFunc() {
    }

    public static Function<AccountManager2, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean apply(AccountManager2 accounts) {
        return accounts.getAccountCount() > 0;
    }
}
