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

    // Starts polling after 2 minutes and repeats every 30 minutes; stops when there are no contacts.
    public static void update(AccountManager2 contactList) {
        if (!hasContacts(contactList)) {
            SubscriptionUtils.unsubscribeAll(subscription);
        } else if (subscription == null || subscription.isUnsubscribed()) {
            // A new interval starts only when none is running, so repeated update calls don't
            // stack timers; a terminated one is replaced.
            subscription = Observable.interval(2L, 30L, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .subscribe(ExchangePollAction.create(contactList), ExchangeSingletonErrorAction.getInstance());
        }
    }

    /**
     * Runs on every tick; contacts are checked again because the list may have emptied since
     * polling started.
     */
    static void refresh(AccountManager2 contactList) {
        if (!hasContacts(contactList)) {
            SubscriptionUtils.unsubscribeAll(subscription);
        } else {
            fetchStatuses(contactList);
        }
    }

    private static void fetchStatuses(AccountManager2 contactList) {
        // Maps each contact's key to its position so statuses can be written back by index.
        Map<String, Integer> indexMap = new HashMap<>();

        for (int i = 0; i < contactList.getAccountCount(); i++) {
            // Duplicate keys keep the last index, so only that contact receives the display name.
            indexMap.put(contactList.getAccount(i).toString(), i);
        }

        int selectedAccount = contactList.getDefaultAccountIndex();
        ExchangeService2 exchangeService = new ExchangeService2(
                AppBillingInfo.getInstance(),
                contactList.getUserAddress().toString(), contactList.getPassword(selectedAccount));
        // Errors are ignored; the next tick retries the fetch.
        exchangeService.getStatus(indexMap.keySet())
                .subscribe(ExchangeStatusAction.create(indexMap, contactList), ExchangeIgnoreErrorAction.getInstance());
    }

    private static boolean hasContacts(AccountManager2 contactList) {
        // A null list counts as having no contacts.
        return Optional.ofNullable(contactList)
                .map(ExchangeHasContactsFunc.getInstance())
                .orElse(false);
    }
}
