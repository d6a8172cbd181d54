/*
 * Checks whether a path names an existing file or directory.
 */
package com.brimemex.oneshare.image;

import java.io.File;

public class FileUtils {
    public static boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists() ) {
            return true;
        }
        return false;
    }
}
