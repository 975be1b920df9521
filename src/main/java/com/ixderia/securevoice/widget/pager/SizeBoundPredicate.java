/*
 * Predicate that is true when a list is long enough to hold a fixed index, e.g. index 2 needs size
 * 3 or more.
 */
package com.ixderia.securevoice.widget.pager;

import java.util.List;

import java8.util.function.Predicate;

final class SizeBoundPredicate implements Predicate {

    private final int index;

    private SizeBoundPredicate(int index) {
        this.index = index;
    }

    public static Predicate forIndex(int index) {
        return new SizeBoundPredicate(index);
    }

    @Override
    public boolean test(Object o) {
        return ((List) o).size() > index;
    }

}
