package biz.brisarex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Keeps only the newer half of the crash log. Holds CrashLogger's lock, so no entry is written
 * while the file is replaced.
 */
class LogRotator extends Thread {
    private final File log;
    private final long size;

    LogRotator(File log, long size) {
        this.log = log;
        this.size = size;
    }

    @Override
    public void run() {
        synchronized (CrashLogger.class) {
            File temp = new File(CrashLogger.tempLogPath);
            try (FileInputStream in = new FileInputStream(log)) {
                in.skip(size / 2);
                FileUtils.copyStream(in, temp);
            } catch (IOException e) {
                temp.delete();
                return;
            }
            if (log.delete()) {
                temp.renameTo(log);
            }
        }
    }
}
