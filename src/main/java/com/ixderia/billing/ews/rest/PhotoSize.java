package com.ixderia.billing.ews.rest;

/**
 * The size parameter of GetUserPhoto: "HR" followed by width x height in pixels.
 */
public class PhotoSize {

    private final int size;

    public PhotoSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "HR" + size + "x" + size;
    }
}
