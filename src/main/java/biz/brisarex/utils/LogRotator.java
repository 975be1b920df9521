package biz.brisarex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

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
            try (RandomAccessFile in = new RandomAccessFile(log, "r"); OutputStream out = new FileOutputStream(temp)) {
                in.seek(size / 2);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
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
