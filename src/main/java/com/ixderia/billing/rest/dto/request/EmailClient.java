/*
 * A request body with a single emailClient key. The no-arg form leaves it null, so Gson's toJson
 * leaves it out.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class EmailClient extends JsonRequest {

    public EmailClient() {}

    public EmailClient(String emailClient) {
        this.emailClient = emailClient;
    }

    @SerializedName("emailClient")
    public String emailClient;
}
