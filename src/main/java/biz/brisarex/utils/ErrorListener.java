/*
 * CrashLogger calls this with the exception's class string and message after it logs an exception.
 */
package biz.brisarex.utils;

public interface ErrorListener {
    void onError(String errorType, String message);
}
