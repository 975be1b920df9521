package com.ixderia.securevoice;

import java8.util.function.IntPredicate;

/**
 * Binds a key so AccountManager2.matchesKey can be used as an IntPredicate over indexes.
 */
final class ConfigKeyPredicate implements IntPredicate {

    private final AccountManager2 owner;
    private final String key;

    private ConfigKeyPredicate(AccountManager2 settings, String key) {
        this.owner = settings;
        this.key = key;
    }

    public static IntPredicate of(AccountManager2 settings, String key) {
        return new ConfigKeyPredicate(settings, key);
    }

    @Override
    public boolean test(int i) {
        // Delegates entirely to the owner; this class adds no checks.
        return owner.matchesKey(key, i);
    }
}
