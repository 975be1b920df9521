/*
 * Unsubscribes each given subscription in array order, skipping null entries and any already
 * unsubscribed.
 */
package biz.brisarex.utils;

import java8.util.stream.RefStreams;

import rx.Subscription;

public class SubscriptionUtils {

    public static void unsubscribeAll(Subscription... subscriptions) {
        RefStreams.of(subscriptions)
              .filter(NonNullSubscriptionPredicate.getInstance())
              .filter(ActiveSubscriptionPredicate.getInstance())
              .forEach(UnsubscribeAction.getInstance());
    }
}
