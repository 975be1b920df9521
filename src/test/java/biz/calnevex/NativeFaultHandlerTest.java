/*
 * Checks that triggerCrash and registerHandler return normally in this JVM, and that CrashLogger
 * writes an exception to the app's logs directory with CRLF line ends and a stack line naming the
 * calling class. It then reads the log's head fifty times while counting the process's open file
 * descriptors.
 */
package biz.calnevex;

import android.app.Application;

import com.ixderia.securevoice.devicecontacts.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import biz.brisarex.utils.CrashLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeFaultHandlerTest {

    @Test
    public void exceptionsGoToTheAppsCrashLogAndNativeCrashesAreInertWithoutTheLibrary() throws Exception {
        // Both variants of triggerCrash must return; otherwise the log checks below would never
        // run.
        NativeFaultHandler.triggerCrash(true);
        NativeFaultHandler.triggerCrash(false);
        NativeFaultHandler.registerHandler("crash.log", "http://localhost/crash");

        Application app = RuntimeEnvironment.getApplication();
        CrashLogger.logException(new IOException("disk full"));
        File log = new File(app.getFilesDir(), "logs/" + AccountUtils.getLogName(app));
        assertEquals(log.getAbsolutePath(), CrashLogger.getLogFile().getAbsolutePath());
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("disk full\r\n"));
        assertTrue(text, text.contains("at: " + getClass().getName() + "("));

        // reading the log's head leaves no file open
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) {
            // readHead returns the line breaks escaped as the two characters backslash and n, not
            // as a real newline.
            assertTrue(NativeFaultHandler.readHead(log.getPath()).contains("disk full\\n"));
        }
        // Fifty reads that each left a descriptor open would raise the count by at least 50; the
        // bound leaves room for descriptors opened by other code.
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }
}
