package com.ixderia.securevoice;

import java8.util.function.Function;

import org.linphone.core.LpConfig;

/**
 * Binds a fixed flag so AccountManager2.readBooleanConfig can be passed where a Function over
 * LpConfig is expected.
 */
final class BooleanConfigApplier implements Function<LpConfig, Boolean> {

    private final boolean enabled;

    private BooleanConfigApplier(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each call returns a new instance holding the given flag.
     */
    public static Function<LpConfig, Boolean> create(boolean enabled) {
        return new BooleanConfigApplier(enabled);
    }

    @Override
    public Boolean apply(LpConfig lpConfig) {
        return AccountManager2.readBooleanConfig(enabled, lpConfig);
    }
}
