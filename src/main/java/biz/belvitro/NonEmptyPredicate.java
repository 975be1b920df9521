/*
 * Shared, stateless predicate that accepts a string only when Android's TextUtils.isEmpty says it
 * is neither null nor empty.
 */
package biz.belvitro;

import android.text.TextUtils;

import java8.util.function.Predicate;

final class NonEmptyPredicate implements Predicate<String> {

    private final static NonEmptyPredicate instance = new NonEmptyPredicate();

    private NonEmptyPredicate() {
    }

    public static Predicate<String> getInstance() {
        return instance;
    }

    @Override
    public boolean test(final String s) {
        return !TextUtils.isEmpty(s);
    }
}
