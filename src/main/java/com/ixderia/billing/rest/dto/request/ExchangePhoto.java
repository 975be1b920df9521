/*
 * Pairs a upn with a photo string, serialized as the keys upn and photo. The setters let one
 * instance be reused for another user or photo. toString labels the output PublishPhoto and prints
 * both values.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

public class ExchangePhoto extends JsonRequest {

    public ExchangePhoto(String upn, String photo) {
        this.upn = upn;
        this.photo = photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUpn(String upn) {
        this.upn = upn;
    }

    /**
     * The user principal name
     */
    @SerializedName("upn")
    private String upn;

    @SerializedName("photo")
    private String photo;

    @Override
    public String toString() {
        return "PublishPhoto{" +
                "upn='" + upn + '\'' +
                ", photo='" + photo + '\'' +
                '}';
    }


}
