/*
 * Interval tick handler: each emitted Long is ignored, and ExchangeStatusPoller.refresh runs on
 * the account list captured at creation, which rechecks for accounts before fetching statuses.
 */
package com.ixderia.securevoice.exchange;

import com.ixderia.securevoice.AccountManager2;

import rx.functions.Action1;

final class ExchangePollAction implements Action1<Long> {
    private final AccountManager2 accounts;

    private ExchangePollAction(AccountManager2 accounts) {
        this.accounts = accounts;
    }

    public static Action1<Long> create(AccountManager2 accounts) {
        return new ExchangePollAction(accounts);
    }

    @Override
    public void call(Long i) {
        ExchangeStatusPoller.refresh(accounts);
    }
}
