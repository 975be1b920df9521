/*
 * A nested request object. The name parameter is stored as userName and serialized with
 * emailAddress under the same JSON keys.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class User extends JsonRequest {

    public User(String name, String emailAddress) {
        this.userName = name;
        this.emailAddress = emailAddress;
    }

    @SerializedName("userName")
    public String userName;

    @SerializedName("emailAddress")
    public String emailAddress;
}
