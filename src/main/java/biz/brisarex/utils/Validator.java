/*
 * Fluent string validator whose checks share one ValidationResult. Each check runs only while the
 * result is still valid, so the first failure's message is kept and later checks are skipped.
 * allowEmpty instead resets the result when the input is empty, so it must come after the checks
 * it should excuse.
 */
package biz.brisarex.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class Validator {
    private String input;
    private ValidationResult result;

    public Validator(String toValidate) {
        input = toValidate;
        result = new ValidationResult();
    }

    public Validator lengthBetween(int min, int max, String errorMsg) {
        // Empty input fails whatever min is, so min 0 with max 5 still rejects "". The input
        // "abcdef" fails because its length is 6.
        if (result.isValid() && (TextUtils.isEmpty(input) || this.input.length() < min ||
                this.input.length() > max)) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator maxLength(int max, String errorMsg) {
        if (result.isValid() && (TextUtils.isEmpty(input) || this.input.length() > max)) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator matches2(String pattern, @SuppressWarnings("SameParameterValue") String errorMsg) {
        // find needs a match anywhere in the input, not across the whole string, so the pattern \d
        // accepts "a1b".
        if (result.isValid() && !Pattern.compile(pattern).matcher(input).find()) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator equalTo(String valueToMatch, String errorMsg) {
        if (result.isValid() && !input.equals(valueToMatch)) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator notEmpty(String errorMsg) {
        if (result.isValid() && TextUtils.isEmpty(input)) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator email(String errorMsg) {
        // Unlike find above, matches requires the whole input to be an address.
        if (result.isValid() && !Patterns.EMAIL_ADDRESS.matcher(input).matches()) {
            result.message = errorMsg;
            result.valid = false;
        }
        return this;
    }

    public Validator allowEmpty() {
        if (TextUtils.isEmpty(input)) {
            result.valid = true;
            result.message = null;
        }
        return this;
    }

    public ValidationResult getResult() {
        return this.result;
    }
}
