/*
 * Stateless singleton filter that passes only Subscriptions not yet unsubscribed;
 * SubscriptionUtils applies it after the null filter.
 */
package biz.brisarex.utils;

import java8.util.function.Predicate;

import rx.Subscription;

final class ActiveSubscriptionPredicate implements Predicate {
    private static final ActiveSubscriptionPredicate INSTANCE = new ActiveSubscriptionPredicate();

    private ActiveSubscriptionPredicate() {
        //hidden
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object value) {
        // A null value would throw here, which is why the null filter runs first.
        return false == ((Subscription) value).isUnsubscribed();
    }
}
