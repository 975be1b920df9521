package com.ixderia.securevoice.exchange;

import com.ixderia.securevoice.SettingsManager;

import java8.util.function.Function;

/**
 * True only when the list holds at least one contact; the input must not be null.
 */
final class ExchangeHasContactsFunc implements Function<SettingsManager, Boolean> {
    private static final ExchangeHasContactsFunc INSTANCE = new ExchangeHasContactsFunc();

    private ExchangeHasContactsFunc() {
    }

    public static Function<SettingsManager, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean apply(SettingsManager contactList) {
        return contactList.getContactCount() > 0;
    }
}
