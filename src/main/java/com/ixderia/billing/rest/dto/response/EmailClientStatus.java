/*
 * Gson-mapped email-client status that pairs a client name with a numeric state.
 */
package com.ixderia.billing.rest.dto.response;

import com.ixderia.billing.model.EmailClientState;
import com.google.gson.annotations.SerializedName;

public class EmailClientStatus extends JsonResponse {

    @SerializedName("status")
    public int status;

    @SerializedName("emailClient")
    public String emailClient;

    public EmailClientState getStatus() {
        // status is used as an ordinal into EmailClientState, so 0 yields the first constant. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        return EmailClientState.values()[status];
    }

    @Override
    public String toString() {
        return String.valueOf(emailClient + " " + status);
    }
}
