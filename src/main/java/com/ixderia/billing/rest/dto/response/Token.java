/*
 * Gson-mapped session token. toString yields the raw token text.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class Token extends JsonResponse {

    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        return token;
    }
}
