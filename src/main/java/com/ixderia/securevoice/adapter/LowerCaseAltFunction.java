/*
 * Singleton java8 Function that casts its argument to String and lower-cases it; ContactFilter
 * applies it to nicknames.
 */
package com.ixderia.securevoice.adapter;

import java8.util.function.Function;

final class LowerCaseAltFunction implements Function {

    private static final LowerCaseAltFunction INSTANCE = new LowerCaseAltFunction();

    private LowerCaseAltFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((String) t).toLowerCase();
    }
}
