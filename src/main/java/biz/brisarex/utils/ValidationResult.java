/*
 * Outcome of a Validator chain: valid until a check fails, after which it holds that check's
 * message.
 */
package biz.brisarex.utils;

public class ValidationResult {
    boolean valid = true;
    String message;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return valid;
    }
}
