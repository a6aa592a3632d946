package com.valrerel.api;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    /**
     * The canonical path (links and "..", "." resolved), or the absolute path when it can't be
     * resolved.
     */
    public static String getPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
