package com.wellevia.cos.core;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.cos.util.FileNameUtils;

import java.io.File;

/**
 * Where downloads land: a temporary file under the SDK's root (cos_down/&lt;date&gt;), moved to the
 * save path (or kept there under its name) once it is complete.
 */
public class FileSaver {
    private final String savePath;

    public FileSaver(String savePath) {
        this.savePath = savePath;
    }

    /** The app's external files folder, or its internal one without external storage. */
    public static String getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** A new temporary path for fileName; callers hold the download lock, so names do not clash. */
    public String createTargetPath(String fileName, Context context) {
        File dir = new File(getRootDir(context) + "/cos_down/" + FileNameUtils.getDateDirName());
        // The result of mkdirs is not checked; a failure shows up later, when the file is opened.
        dir.mkdirs();
        // The nanoTime suffix keeps repeat downloads of one name apart: "a.jpg" becomes
        // "a.jpg.<nanos>.tmp".
        return new File(dir, fileName + "." + System.nanoTime() + ".tmp").getAbsolutePath();
    }

    /** Moves the finished temporary file into place and returns where it is now, or null. */
    public String publishFile(String targetPath, String fileName) {
        File source = new File(targetPath);
        // savePath is a full file path, not a folder. Without one, the file stays in the temporary
        // folder under fileName.
        File target = TextUtils.isEmpty(savePath) ? new File(source.getParentFile(), fileName) : new File(savePath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // File.renameTo does not replace an existing file on every platform, so the existing file
        // is removed first.
        if (target.exists()) {
            target.delete();
        }
        // renameTo fails across file systems, which gives null.
        return source.renameTo(target) ? target.getAbsolutePath() : null;
    }
}
