package com.ixderia.securevoice.photo;

import java.io.File;

public class FileDeleter {

    public static void delete(File file) {
        file.delete();
    }

    /** Replaces every character other than letters, digits, '.', '_' and '-' with '_'. */
    public static String toFileName(String name) {
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
