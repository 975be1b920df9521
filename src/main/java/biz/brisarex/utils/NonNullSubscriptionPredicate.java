/*
 * Stateless singleton filter that passes only non-null values. SubscriptionUtils runs it first, so
 * the cast in the active check never meets null.
 */
package biz.brisarex.utils;

import java8.util.function.Predicate;

import rx.Subscription;

final class NonNullSubscriptionPredicate implements Predicate {
    private static final NonNullSubscriptionPredicate INSTANCE = new NonNullSubscriptionPredicate();

    private NonNullSubscriptionPredicate() {
     //hidden
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object value) {
        return null != (Subscription) value;
    }
}
