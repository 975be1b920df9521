/*
 * Holds a single "message" JSON field, and toString returns it, possibly null.
 */
package com.ixderia.billing.rest.dto;

import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("message")
    private String mMessage;

    @Override
    public String toString() {
        return mMessage;
    }
}
