// Plain implementation of the stand-in ErrorInfo: a SIP code and phrase (0 = no error).
package org.linphone.core;

class ErrorInfoImpl implements ErrorInfo {
    private final int code;
    private final String phrase;

    ErrorInfoImpl(int code, String phrase) {
        this.code = code;
        this.phrase = phrase;
    }

    public int getProtocolCode() { return code; }
    public String getPhrase() { return phrase; }
}
