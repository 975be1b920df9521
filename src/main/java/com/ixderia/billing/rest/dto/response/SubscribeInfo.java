/*
 * Gson-mapped subscription info with a raw end-date string and an ordinal status.
 */
package com.ixderia.billing.rest.dto.response;

import com.ixderia.billing.model.SubscribeState;
import com.google.gson.annotations.SerializedName;

public class SubscribeInfo extends JsonResponse {

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("status")
    public int status;

    public SubscribeState getStatus() {
        // status indexes SubscribeState.values(), so an out-of-range number throws. toString calls
        // this, so it throws in that case too.
        return SubscribeState.values()[status];
    }

    @Override
    public String toString() {
        return "[ " + getStatus().name() + " : " + endDate + " ]";
    }
}
