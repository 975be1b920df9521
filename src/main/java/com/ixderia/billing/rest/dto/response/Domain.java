/*
 * Gson-mapped domain entry with a numeric id and the domain text. toString returns only the domain
 * text.
 */
package com.ixderia.billing.rest.dto.response;

import com.google.gson.annotations.SerializedName;

public class Domain extends JsonResponse {

    @SerializedName("id")
    public long id;

    @SerializedName("domain")
    public String domain;

    @Override
    public String toString() {
        return domain;
    }
}
