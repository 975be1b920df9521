/*
 * A JSON request body carrying only newPassword. The no-arg constructor leaves it null, and Gson
 * omits null fields.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class ChangePassword extends JsonRequest  {

    public ChangePassword() {}

    public ChangePassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @SerializedName("newPassword")
    public String newPassword;
}
