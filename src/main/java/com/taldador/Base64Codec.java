package com.taldador;

import android.util.Base64;

public class Base64Codec {

    /**
     * Standard Base64 in one line, without line breaks.
     */
    public static byte[] encodeBase64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
