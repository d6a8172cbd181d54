package com.tortatix.activity.panel.view.panel.util;

import android.content.Context;
import android.os.Environment;

import com.tortatix.activity.manager.SdkContext;

import java.io.File;

/**
 * Where the emotion groups are unpacked: one folder per group name in the cache (the version is
 * part of the downloaded package, not of the folder), and the key of a parsed group.
 */
public class EmotionPathUtils {

    public static String getPath(String groupName, String version) {
        Context context = SdkContext.getInstance().getAppContext();
        // The external cache when storage is mounted or built in, otherwise the internal cache.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()
                ? context.getExternalCacheDir() : context.getCacheDir();
        // The version is not used, so every version of a group shares one folder.
        return root.getPath() + File.separator + groupName;
    }

    public static String getGroupKey(String groupName, int type) {
        // Type first: group "a" of type 2 gives "2_a", so a name can repeat across types.
        return type + "_" + groupName;
    }
}
