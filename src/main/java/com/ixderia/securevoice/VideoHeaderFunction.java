/*
 * Shared function that maps call parameters to the value of the custom header named in apply; any
 * input that is not LinphoneCallParams throws ClassCastException.
 */
package com.ixderia.securevoice;

import java8.util.function.Function;

import org.linphone.core.LinphoneCallParams;

final class VideoHeaderFunction implements Function{

    private static final VideoHeaderFunction INSTANCE = new VideoHeaderFunction();

    private VideoHeaderFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return ((LinphoneCallParams)object).getCustomHeader("Ixderia-VideoAvail");
    }
}
