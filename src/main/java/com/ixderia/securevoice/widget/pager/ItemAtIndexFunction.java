/*
 * Function returning the list element at a fixed index; callers check the size first, since an
 * out-of-range get throws.
 */
package com.ixderia.securevoice.widget.pager;

import java.util.List;

import java8.util.function.Function;

final class ItemAtIndexFunction implements Function {

    private final int index;

    private ItemAtIndexFunction(int index) {
        this.index = index;
    }

    public static Function forIndex(int index) {
        return new ItemAtIndexFunction(index);
    }

    @Override
    public Object apply(Object o) {
        return ((List<String>) o).get(index);
    }

}
