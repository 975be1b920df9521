/*
 * Adapts ContactSheetDialogFragment.bindContact to a java8 Function through one shared instance.
 * Each input is cast to Serializable, so a non-serializable input throws ClassCastException.
 */
package com.ixderia.securevoice.dialog;

import java.io.Serializable;

import java8.util.function.Function;

final class ContactSheetMapper implements Function {

    private static final ContactSheetMapper INSTANCE = new ContactSheetMapper();

    private ContactSheetMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object saved) {
        return ContactSheetDialogFragment.bindContact((Serializable) saved);
    }
}
