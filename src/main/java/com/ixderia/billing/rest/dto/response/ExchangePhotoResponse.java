/*
 * Gson-mapped photo entry that pairs a upn with its thumbnail string.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class ExchangePhotoResponse extends ExchangeResponse {

    @SerializedName("upn")
    public String upn;

    @SerializedName("thumbnail")
    public String thumbnail;
}
