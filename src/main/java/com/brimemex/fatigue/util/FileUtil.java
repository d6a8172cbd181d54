/*
 * Appends a string to the file at the given path after logging the content; errors are printed,
 * not rethrown.
 */
package com.brimemex.fatigue.util;

import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    public FileUtil() {
    }

    public static void writeToFile(String filePath, String content) {
        FatigueLog.logDebug("FatiguePlatform", "writeContent: " + content);
        FileWriter fw = null;

        try {
            // true opens the file in append mode, so earlier content is kept.
            fw = new FileWriter(filePath, true);
            fw.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fw stays null when the constructor throws, so close is only tried on a writer that
            // was opened.
            if(fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
