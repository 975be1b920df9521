package com.ixderia.securevoice.exchange;

import com.ixderia.securevoice.SettingsManager;

import rx.functions.Action1;

/**
 * Each tick triggers one refresh; the tick value itself is ignored.
 */
final class ExchangePollAction implements Action1<Long> {
    private final SettingsManager contactList;

    private ExchangePollAction(SettingsManager contactList) {
        this.contactList = contactList;
    }

    public static Action1<Long> create(SettingsManager contactList) {
        return new ExchangePollAction(contactList);
    }

    @Override
    public void call(Long i) {
        ExchangeStatusPoller.refresh(contactList);
    }
}
