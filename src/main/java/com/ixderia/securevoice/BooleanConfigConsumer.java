package com.ixderia.securevoice;

import java8.util.function.Consumer;

import org.linphone.core.LpConfig;

/**
 * Binds a fixed flag so AccountManager2.writeBooleanConfig can be passed where a Consumer of
 * LpConfig is expected.
 */
final class BooleanConfigConsumer implements Consumer<LpConfig> {

    private final boolean enabled;

    private BooleanConfigConsumer(boolean enabled) {
        this.enabled = enabled;
    }

    public static Consumer<LpConfig> create(boolean enabled) {
        return new BooleanConfigConsumer(enabled);
    }

    @Override
    public void accept(LpConfig lpConfig) {
        AccountManager2.writeBooleanConfig(enabled, lpConfig);
    }
}
