/*
 * A request body holding one "email" key, which the constructor fills from emailTo.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class Email extends JsonRequest {

    public Email() {}

    public Email(String emailTo) {
        this.email = emailTo;
    }

    @SerializedName("email")
    public String email;
}
