/*
 * Stateless singleton function that reads the BUNDLE_SYNC_EXISTED flag from sync extras.
 * syncAccount uses it to pick the upload mode.
 */
package com.ixderia.securevoice.contacts.sync;

import android.os.Bundle;

import java8.util.function.Function;

final class BundleToSyncFlag implements Function {

    private static final BundleToSyncFlag instance = new BundleToSyncFlag();

    private BundleToSyncFlag() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object o) {
        // Bundle.getBoolean yields false when the key is absent.
        return ((Bundle) o).getBoolean("BUNDLE_SYNC_EXISTED");
    }
}
