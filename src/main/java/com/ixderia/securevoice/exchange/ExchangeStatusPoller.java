package com.ixderia.securevoice.exchange;

import biz.brisarex.utils.SubscriptionUtils;

import com.ixderia.billing.exchange.ExchangeService2;
import com.ixderia.securevoice.AppBillingInfo;
import com.ixderia.securevoice.AccountManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Static and app-wide: at most one interval subscription is held in subscription at any time.
 */
public class ExchangeStatusPoller {
    private static final String TAG = ExchangeStatusPoller.class.getSimpleName();
    private static Subscription subscription;

    // Starts polling after 2 minutes and repeats every 30 minutes; stops when there are no accounts.
    public static void update(AccountManager2 accounts) {
        if (!hasAccounts(accounts)) {
            SubscriptionUtils.unsubscribeAll(subscription);
        } else if (subscription == null || subscription.isUnsubscribed()) {
            // A new interval starts only when none is running, so repeated update calls don't
            // stack timers; a terminated one is replaced.
            subscription = Observable.interval(2L, 30L, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ExchangePollAction.create(accounts), ExchangeSingletonErrorAction.getInstance());
        }
    }

    /**
     * Runs on every tick; accounts are checked again because the list may have emptied since
     * polling started.
     */
    static void refresh(AccountManager2 accounts) {
        if (!hasAccounts(accounts)) {
            SubscriptionUtils.unsubscribeAll(subscription);
        } else {
            fetchStatuses(accounts);
        }
    }

    private static void fetchStatuses(AccountManager2 accounts) {
        // Maps each account's key to its position so statuses can be written back by index.
        Map<String, Integer> indexMap = new HashMap<>();

        for (int i = 0; i < accounts.getAccountCount(); i++) {
            // Duplicate keys keep the last index, so only that account receives the display name.
            indexMap.put(accounts.getAccount(i).toString(), i);
        }

        int selectedAccount = accounts.getDefaultAccountIndex();
        ExchangeService2 exchangeService = new ExchangeService2(
                AppBillingInfo.getInstance(),
                accounts.getUserAddress().toString(), accounts.getPassword(selectedAccount));
        // Errors are ignored; the next tick retries the fetch.
        exchangeService.getStatus(indexMap.keySet())
                .subscribe(ExchangeStatusAction.create(indexMap, accounts), ExchangeIgnoreErrorAction.getInstance());
    }

    private static boolean hasAccounts(AccountManager2 accounts) {
        // A null list counts as having no accounts.
        return Optional.ofNullable(accounts)
                .map(ExchangeHasContactsFunc.getInstance())
                .orElse(false);
    }
}
