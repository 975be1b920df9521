/*
 * Gson-mapped account status that keeps the raw text and converts it to AccountState on demand.
 */
package com.ixderia.billing.rest.dto.response;

import com.ixderia.billing.model.AccountState;
import com.google.gson.annotations.SerializedName;

public class Status extends JsonResponse {

    @SerializedName("status")
    public String status;

    public AccountState getStatus() {
        // A null status maps to null. Any other text must match a constant name exactly, or
        // valueOf throws IllegalArgumentException.
        return status == null ? null : AccountState.valueOf(status);
    }

    @Override
    public String toString() {
        return status;
    }
}
