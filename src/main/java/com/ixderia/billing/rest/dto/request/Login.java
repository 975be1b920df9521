/*
 * A request body with the account's login and password, serialized by Gson under the names "login"
 * and "password".
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class Login extends JsonRequest {

    public Login(String login, String password) {
        this.login = login;
        this.password = password;
    }

    @SerializedName("login")
    public String login;

    @SerializedName("password")
    public String password;
}
