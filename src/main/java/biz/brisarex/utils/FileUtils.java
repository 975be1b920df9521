package biz.brisarex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Checks if given directory exists, and if not - creates it.
     *
     * @param dirHandle Handle of the checked directory
     * @return Handle of directory
     */
    public static File ensureDir(File dirHandle) {
        // A failing mkdirs is ignored, and the handle is returned either way.
        if (!dirHandle.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dirHandle.mkdirs();
        }

        return dirHandle;
    }

    /**
     * Closes both the given input stream and the output, even when copying fails. Copying stops
     * when read returns 0 or -1.
     */
    public static void copyStream(InputStream is, File target) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(target);
            int read;
            byte[] buffer = new byte[1024];

            while((read = is.read(buffer)) > 0) {
                os.write(buffer, 0, read);
            }
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }

    /**
     * Copy directory recursively
     *
     * @param src source
     * @param dest dest
     * @throws IOException if io error occurred
     */
    public static void copyDirectory(File src, File dest) throws IOException {
        // Files are copied byte by byte. Directories are created at dest, and each entry is copied
        // under the same name.
        if (!src.isDirectory()) {
            // Only copy regular files, not directories
            InputStream in  = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dest);
                try {
                    // Copy bytes
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } else {
            // Creating directory if it does not exist
            if (!dest.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dest.mkdirs();
            }
            // iterate to list and copy children
            String[] files = src.list();
            for (int i = 0; i < files.length; i++) {
                File f1 = new File(src, files[i]);
                File f2 = new File(dest, files[i]);

                copyDirectory(f1, f2);
            }
        }
    }
    
    /**
     * Same as ensureDir, for a path string.
     */
    public static File ensureDirectory(String dirName) {
        return ensureDir(new File(dirName));
    }
}
