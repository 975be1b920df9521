/*
 * Gson-mapped error body that adds a numeric responseCode to the inherited message.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class ApiError extends JsonResponse {

    @SerializedName("responseCode")
    public int responseCode;

}
