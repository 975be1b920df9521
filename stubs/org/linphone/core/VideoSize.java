// Stand-in for the SIP engine's video size value (org.linphone.core).
package org.linphone.core;

public class VideoSize {
    private final int width;
    private final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toDisplayableString() {
        return width + "x" + height;
    }
}
