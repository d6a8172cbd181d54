package com.tortatix.activity.offline;

import com.tortatix.activity.offline.callback.OnUnzipListener;
import com.tortatix.activity.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip into a folder.
 */
public class UnzipManager {

    public static UnzipManager getInstance() {
        return Holder.INSTANCE;
    }

    public void unzip(String zipPath, String targetDir, OnUnzipListener listener) {
        ZipInputStream zis = null;
        try {
            File dir = new File(targetDir);
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String dirPath = dir.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new java.io.IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(zis, os);
                } finally {
                    IoUtils.close(os);
                }
            }
            if (listener != null) {
                listener.onUnzipSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onUnzipFail(e.getMessage());
            }
        } finally {
            IoUtils.close(zis);
        }
    }

    private static void copy(InputStream is, OutputStream os) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    private static class Holder {
        private static final UnzipManager INSTANCE = new UnzipManager();
    }
}
