/*
 * Returns the text after the last platform separator, so a/b/c.txt gives c.txt. A path without a
 * separator is returned unchanged.
 */
package biz.brisarex.utils;

import java.io.File;

public class PathUtils {

    public static String getFileName(String path) {
        int separatorIndex = path.lastIndexOf(File.separator);
        if (separatorIndex != -1) {
            path = path.substring(separatorIndex + 1);
        }
        return path;
    }
}
