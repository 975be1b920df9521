/*
 * Root of every Gson-mapped response, holding the shared message field plus error and
 * serialization helpers.
 */
package com.ixderia.billing.rest.dto.response;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public abstract class JsonResponse {

    @SerializedName("message")
    public String message;

    public boolean hasErrorMessage() {
        // True only when message is neither null nor empty.
        return !TextUtils.isEmpty(message);
    }

    public String toJson() {
        // A new Gson instance is built on each call.
        return new GsonBuilder().create().toJson(this);
    }
}
