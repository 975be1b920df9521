/*
 * A request body whose "upn" key is a JSON array of strings. The list is built up with add and
 * addAll, which both return this for chaining and keep duplicates.
 */
package com.ixderia.billing.rest.dto.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExchangeUpn extends JsonRequest {

    public ExchangeUpn() {

    }

    public ExchangeUpn(String upn) {
        add(upn);
    }

    @SerializedName("upn")
    public List<String> upn;

    {
        // The instance initializer runs before either constructor body, so the list exists before
        // the one-argument constructor calls add.
        upn = new ArrayList<String>();
    }

    public ExchangeUpn add (String s) {
        upn.add(s);
        return this;
    }

    public ExchangeUpn addAll (Collection<String> items) {
        upn.addAll(items);
        return this;
    }
}
