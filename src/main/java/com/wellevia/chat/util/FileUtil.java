package com.wellevia.chat.util;

import java.io.File;
import java.io.IOException;

/**
 * Folder and file helpers of the chat and customer-service SDKs.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createPath(String path) {
        File dir = new File(path);
        // mkdirs returns false for a folder that already exists, so the existing folder is checked
        // first.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The file name part of a COS uuid or url, with its leading separator, so that it can be
     * appended to a folder: "im/u1/ab12/photo.png" gives "/photo.png".
     */
    public static String splitFileName(String uuid) {
        if (uuid == null) {
            return "";
        }
        // Without a '/', lastIndexOf is -1 and the whole uuid is the name: "photo.png" gives
        // "/photo.png".
        return File.separator + uuid.substring(uuid.lastIndexOf('/') + 1);
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf is true. */
    public static boolean deleteDir(String path, boolean deleteSelf) {
        return deleteDir(new File(path), deleteSelf);
    }

    public static boolean deleteDir(File dir, boolean deleteSelf) {
        boolean ok = true;
        // listFiles is null for a plain file or an unreadable folder; then nothing inside is
        // deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder is emptied before its own delete, since File.delete fails on a
                // non-empty folder. One failure makes the result false but the rest are still
                // tried.
                ok &= child.isDirectory() ? deleteDir(child, true) : child.delete();
            }
        }
        if (deleteSelf) {
            ok &= dir.delete();
        }
        return ok;
    }

    /** Creates the file, and its folder, when it is not there yet. */
    public static void createFileIfNotExists(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                // The mkdirs result is not checked; a folder that could not be made shows up as
                // createNewFile's IOException.
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }
}
