// Plain implementation of the stand-in PayloadType: a codec's mime type, clock rate, VBR flag and enabled flag.
package org.linphone.core;

class PayloadTypeImpl implements PayloadType {
    final String mime;
    final int rate;
    final boolean vbr;
    boolean enabled;

    PayloadTypeImpl(String mime, int rate, boolean vbr, boolean enabled) {
        this.mime = mime;
        this.rate = rate;
        this.vbr = vbr;
        this.enabled = enabled;
    }

    public String getMime() { return mime; }
    public int getRate() { return rate; }
    public String toString() { return mime + "/" + rate; }
}
