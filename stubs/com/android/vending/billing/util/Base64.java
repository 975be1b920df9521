// Stand-in for the Play in-app billing Base64 helper: standard base64 without line breaks.
package com.android.vending.billing.util;

public class Base64 {
    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
