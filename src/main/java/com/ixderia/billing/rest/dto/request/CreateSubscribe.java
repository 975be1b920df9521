/*
 * A request body with four public string fields, each serialized under a key of the same name. Any
 * field left unset is null and omitted.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class CreateSubscribe extends JsonRequest {

    @SerializedName("googleId")
    public String googleId;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("purchaseToken")
    public String purchaseToken;
    @SerializedName("subscriptionId")
    public String subscriptionId;
}
