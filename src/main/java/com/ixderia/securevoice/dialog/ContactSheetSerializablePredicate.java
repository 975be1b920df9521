/*
 * A shared, stateless Predicate that casts each input to Serializable and asks
 * ContactSheetDialogFragment.isValidValue whether to keep it; because it holds no state, one
 * eagerly built instance serves every caller.
 */
package com.ixderia.securevoice.dialog;

import java.io.Serializable;

import java8.util.function.Predicate;

final class ContactSheetSerializablePredicate implements Predicate {
	private static final ContactSheetSerializablePredicate instance = new ContactSheetSerializablePredicate();

	private ContactSheetSerializablePredicate() {
	}

	public static Predicate getInstance() {
		return instance;
	}

	public boolean test(Object serializable) {
		return ContactSheetDialogFragment.isValidValue((Serializable) serializable);
	}
}
