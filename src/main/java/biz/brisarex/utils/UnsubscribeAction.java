/*
 * Stateless singleton consumer that unsubscribes the value it receives. SubscriptionUtils feeds it
 * only non-null, still-active subscriptions.
 */
package biz.brisarex.utils;

import java8.util.function.Consumer;

import rx.Subscription;

final class UnsubscribeAction implements Consumer {
    private static final UnsubscribeAction INSTANCE = new UnsubscribeAction();

    private UnsubscribeAction() {
        // hidden
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object value) {
        ((Subscription) value).unsubscribe();
    }
}
