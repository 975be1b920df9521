/*
 * Gson-mapped per-channel flags (chat, voice, email) that sit nested inside an exchange status, on
 * top of the inherited response fields.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class ExchangeActive extends ExchangeResponse {

    @SerializedName("chat")
    public boolean chat;

    @SerializedName("voice")
    public boolean voice;

    @SerializedName("email")
    public boolean email;
}
