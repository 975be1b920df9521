package com.ixderia.securevoice.exchange;

import com.ixderia.billing.rest.dto.response.ExchangeStatus;
import com.ixderia.securevoice.AccountManager2;

import java.util.Map;

import rx.functions.Action1;

/**
 * Writes each returned display name back to the account at the index that fetchStatuses recorded
 * for its upn.
 */
final class ExchangeStatusAction implements Action1<ExchangeStatus> {
    private final Map<String, Integer> indexMap;
    private final AccountManager2 accounts;

    private ExchangeStatusAction(Map<String, Integer> indexMap, AccountManager2 accounts) {
        this.indexMap = indexMap;
        this.accounts = accounts;
    }

    public static Action1<ExchangeStatus> create(Map<String, Integer> indexMap, AccountManager2 accounts) {
        return new ExchangeStatusAction(indexMap, accounts);
    }

    @Override
    public void call(ExchangeStatus status) {
        // status.upn must be one of the keys sent in the request, otherwise indexMap.get yields
        // null.
        accounts.setDisplayName(indexMap.get(status.upn), status.displayName);
    }
}
