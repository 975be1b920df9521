// Stand-in for the SIP engine's logger (org.linphone.mediastream.Log): writes to android.util.Log.
package org.linphone.mediastream;

public final class Log {
    private static final String TAG = "Linphone";

    private Log() { }

    private static String text(Object... args) {
        StringBuilder sb = new StringBuilder();
        Throwable t = null;
        for (Object o : args) {
            if (o instanceof Throwable) t = (Throwable) o;
            else sb.append(o);
        }
        if (t != null) sb.append('\n').append(android.util.Log.getStackTraceString(t));
        return sb.toString();
    }

    /**
     * Logs on every call, whereas the library's Log first checks that the level is enabled.
     */
    public static void d(Object... args) { android.util.Log.d(TAG, text(args)); }
    public static void i(Object... args) { android.util.Log.i(TAG, text(args)); }
    public static void w(Object... args) { android.util.Log.w(TAG, text(args)); }
    public static void e(Object... args) { android.util.Log.e(TAG, text(args)); }
}
