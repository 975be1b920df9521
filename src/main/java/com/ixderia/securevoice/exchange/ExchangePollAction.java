package com.ixderia.securevoice.exchange;

import com.ixderia.securevoice.AccountManager2;

import rx.functions.Action1;

/**
 * Each tick triggers one refresh; the tick value itself is ignored.
 */
final class ExchangePollAction implements Action1<Long> {
    private final AccountManager2 contactList;

    private ExchangePollAction(AccountManager2 contactList) {
        this.contactList = contactList;
    }

    public static Action1<Long> create(AccountManager2 contactList) {
        return new ExchangePollAction(contactList);
    }

    @Override
    public void call(Long i) {
        ExchangeStatusPoller.refresh(contactList);
    }
}
