package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so the activation screen gets it as an intent extra.
 */
public class SignupUser extends JsonRequest implements Serializable {

    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    @SerializedName("emailClient")
    public String emailClient;
    @SerializedName("emailUser")
    public String emailUser;
    @SerializedName("emailDomain")
    public String emailDomain;
    @SerializedName("password")
    public String password;

    /**
     * The new service address, "emailUser@emailDomain".
     */
    public String getUpn() {
        return emailUser + "@" + emailDomain;
    }
}
