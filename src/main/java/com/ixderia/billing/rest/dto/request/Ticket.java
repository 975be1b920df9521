/*
 * A package-private nested object, built only by PublishKey$Builder, that stores the given email
 * under the "info" key.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

class Ticket extends JsonRequest {

    public Ticket(String application, String email) {
        this.application = application;
        this.info = email;
    }

    @SerializedName("application")
    public String application;
    @SerializedName("info")
    public String info;
}
