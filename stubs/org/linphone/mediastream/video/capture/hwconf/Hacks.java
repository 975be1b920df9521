// Stand-in for the SIP engine's device quirks table (org.linphone.mediastream.video.capture.hwconf).
package org.linphone.mediastream.video.capture.hwconf;

public final class Hacks {
    private Hacks() { }

    public static boolean needSoftvolume() {
        return false;
    }
}
