/*
 * A request with a top-level key plus nested ticket and user objects, serialized as JSON
 * sub-objects.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class PublishKey extends JsonRequest  {

    @SerializedName("key")
    public String key;

    @SerializedName("ticket")
    public Ticket ticket;
    @SerializedName("user")
    public User user;

}
