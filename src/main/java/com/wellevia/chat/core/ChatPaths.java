/*
 * Builds absolute paths for IM storage under the app's external files and external cache
 * directories. Each directory is created through FileUtil.createPath before its path is returned,
 * except the per-type COS paths, whose folders are made in one batch by createCosDirs.
 */
package com.wellevia.chat.core;

import android.content.Context;

import com.wellevia.chat.util.FileUtil;

/**
 * IM 相关本地磁盘路径管理。
 *
 * <p>统一维护 IM 数据库目录 {@link #imDbDir}、日志目录 {@link #imLogDir}、缓存目录 {@link #imCacheDir}，
 * 以及按消息类型拆分的 COS 目录 {@link #cosDirFor} 与一次性建好的目录集合 {@link #createCosDirs}。
 */
public class ChatPaths {

    /**
     * 获取IM Db的目录
     */
    public static String imDbDir(Context context) {
        // The database goes under the external files directory, while logs and cache go under the
        // external cache directory. The folder is created on every call, so callers can open files
        // in it at once.
        String dataDir = context.getExternalFilesDir(null).getAbsolutePath() + "/im/db";
        FileUtil.createPath(dataDir);
        return dataDir;
    }

    /**
     * 获取IM 日志目录
     */
    public static String imLogDir(Context context) {
        String logDir = context.getExternalCacheDir().getAbsolutePath() + "/im/log";
        FileUtil.createPath(logDir);
        return logDir;
    }

    /**
     * 获取IM cache目录
     */
    public static String imCacheDir(Context context) {
        String cacheDir = context.getExternalCacheDir().getAbsolutePath() + "/im/cache";
        FileUtil.createPath(cacheDir);
        return cacheDir;
    }

    /**
     * 不同消息类型对应的Cos目录（3 图片、5 语音、6 视频、7 文件）
     */
    public static String cosDirFor(Context context, int type) {
        // This method only builds the path string and creates nothing, so createCosDirs must have
        // run first. For example, type 5 gives the cache directory plus /cosDir/audio, and any
        // unlisted type, such as 1, gets the /cosDir root itself.
        String cosDir = context.getExternalCacheDir().getAbsolutePath() + "/cosDir";
        String imageCosDir = cosDir + "/image";
        String audioCosDir = cosDir + "/audio";
        String videoCosDir = cosDir + "/video";
        String fileCosDir = cosDir + "/file";
        switch (type) {
            case 3:
                return imageCosDir;
            case 5:
                return audioCosDir;
            case 6:
                return videoCosDir;
            case 7:
                return fileCosDir;
            default:
                return cosDir;
        }
    }

    /**
     * 创建Cos对应的文件目录
     */
    public static void createCosDirs(Context context) {
        // These five paths must stay in step with cosDirFor, which builds the same strings on its
        // own.
        String cosDir = context.getExternalCacheDir().getAbsolutePath() + "/cosDir";
        String imageCosDir = cosDir + "/image";
        String audioCosDir = cosDir + "/audio";
        String videoCosDir = cosDir + "/video";
        String fileCosDir = cosDir + "/file";
        FileUtil.createPath(cosDir);
        FileUtil.createPath(imageCosDir);
        FileUtil.createPath(audioCosDir);
        FileUtil.createPath(videoCosDir);
        FileUtil.createPath(fileCosDir);
    }
}
