/*
 * Singleton java8 Function that casts its argument to linphone ErrorInfo and returns its protocol
 * code. getErrorCode then filters that code.
 */
package com.ixderia.securevoice.account;

import java8.util.function.Function;

import org.linphone.core.ErrorInfo;

final class ErrorCodeFunction implements Function {

    private static final ErrorCodeFunction INSTANCE = new ErrorCodeFunction();

    private ErrorCodeFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object t) {
        return ((ErrorInfo)t).getProtocolCode();
    }
}
