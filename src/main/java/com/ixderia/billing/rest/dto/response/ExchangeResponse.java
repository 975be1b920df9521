/*
 * Base for exchange replies that adds detailMessage and responseCode to the inherited message.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class ExchangeResponse extends JsonResponse {

    @SerializedName("detailMessage")
    public String detailMessage;

    @SerializedName("responseCode")
    public int responseCode;
}
