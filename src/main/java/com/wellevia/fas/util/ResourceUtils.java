/*
 * Helpers that look up the calling app's resources by name, convert dp to pixels, and copy bundled
 * assets into a directory on disk.
 */
package com.wellevia.fas.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

    /**
     * Looks the name up in the context's own package; getIdentifier returns 0 when no such
     * resource exists.
     */
    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(name, defType,
                context.getPackageName());
    }

    public static int getViewId(Context context, String viewName) {
        return getResourceId(context, viewName, "id");
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getResourceId(context, layoutName, "layout");
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context context, int dp) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        float offset = (dp * densityDpi) + 0.5f;
        return (int) offset;
    }

    /**
     * Copies each entry listed directly under assetDir to dstRootDir/assetDir/name; IO errors are
     * printed and swallowed, so the caller gets no signal.
     */
    public static void copyAssetDir(Context context, String dstRootDir, String assetDir) {
        try {
            File dir = new File(dstRootDir + "/" + assetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String[] fileNames = context.getAssets().list(assetDir);
            for (String fileName : fileNames) {
                copyAssetFile(context, dstRootDir, assetDir + "/" + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyAssetFile(Context context, String dstRootDir, String assetFile) {
        try {
            byte temp[] = new byte[1024];
            InputStream is = null;
            FileOutputStream fos = null;
            int c = 0;
            File dstFile = new File(dstRootDir, assetFile);
            // An existing non-empty file is kept as it is, so later calls skip the copy; an empty
            // file is overwritten.
            if (dstFile.exists() && dstFile.length() > 0) {
                return;
            }

            is = context.getAssets().open(assetFile);
            fos = new FileOutputStream(dstFile);
            // Copies in 1024-byte chunks, writing only the c bytes that each read returned.
            while ((c = is.read(temp)) != -1) {
                fos.write(temp, 0, c);
            }

            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
