/*
 * Bridges Java to a native library named "client", which registers a crash handler and can
 * deliberately crash the process. It also has a pure-Java helper that reads the start of a text
 * file. Both native entry points check the flag set by the static initializer, so they silently do
 * nothing when the library failed to load.
 */
package biz.calnevex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class NativeFaultHandler {

    // False where libclient.so is missing: the crash entries then do nothing.
    private static boolean loaded;

    static {
        try {
            System.loadLibrary("client");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
        }
    }

    private static native void registerCrashHandler(String filename, String url);
    public static void registerHandler(String filename, String url) {
       if (loaded) {
           registerCrashHandler(filename, url);
       }
    }

    // Reads at most the first 100 lines, each followed by a literal "\n" sequence.
    public static String readHead(String filename) throws IOException {
        // The loop ends early at null for files shorter than 100 lines, and try-with-resources
        // closes the reader even when readLine throws.
        StringBuffer head = new StringBuffer();
        try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
            for (int i = 0; i < 100; i++) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                head.append(line).append("\\n");
            }
        }
        return head.toString();
    }
    private static native void crashHere();
    private static native void crashInNewThread();
    /**
     * inCurrentThread picks crashHere; otherwise the crash is raised from a new thread via
     * crashInNewThread.
     */
    public static void triggerCrash(boolean inCurrentThread) {
        if (!loaded) {
            return;
        }
        if (inCurrentThread) {
            crashHere();
        } else {
            crashInNewThread();
        }
    }
}
