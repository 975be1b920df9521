// Stand-in for the SIP engine's platform/version helper (org.linphone.mediastream.Version).
package org.linphone.mediastream;

public final class Version {
    private Version() { }

    public static boolean sdkAboveOrEqual(int value) {
        return android.os.Build.VERSION.SDK_INT >= value;
    }

    public static boolean hasFastCpuWithAsmOptim() {
        return true;
    }
}
