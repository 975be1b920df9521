/*
 * Gson-mapped directory status for one upn: display name, mail, password-last-set text and the
 * nested per-channel activity flags.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class ExchangeStatus extends ExchangeResponse {

    @SerializedName("upn")
    public String upn;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("mail")
    public String mail;

    @SerializedName("passwordLastSet")
    public String passwordLastSet;

    @SerializedName("active")
    public ExchangeActive active;
}
