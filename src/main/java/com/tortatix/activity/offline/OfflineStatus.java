/*
 * Stores and reads per-page offline download records in OfflineDbStore, keyed by
 * UrlKeyGenerator.generateKey of the page URL. saveDownloadStatus writes the supplied JSON with a
 * completion flag, the local directory and a timestamp added. Each getter parses the record
 * through getDownloadInfo and reads one field. A missing store, or a missing or unparseable
 * record, makes the getters return null, or false for isDownloadComplete.
 */
package com.tortatix.activity.offline;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineStatus {

    /**
     * 根据htmlUrl 获取已保存的filemd5
     */
    public static String getOfflineFileMd5(Context context, String htmlUrl) {
        JSONObject offlineDownloadInfo = getDownloadInfo(context, htmlUrl);
        if(offlineDownloadInfo != null){
            // optString yields an empty string when the record exists without filemd5; null is
            // returned only when there is no record.
            return offlineDownloadInfo.optString("filemd5");
        }
        return null;
    }


    /**
     * 保存当前离线版本的下载状态
     * htmlUrl: 离线版地址
     * filemd5：包含文件md5的JSON字符串
     * downloadDirPath:离线版地址下载本地文件目录
     */
    public static void saveDownloadStatus(Context context, String htmlUrl, String filemd5, String downloadDirPath) {
        // With no store, nothing is saved and no error is reported.
        OfflineDbStore offlineStorage = OfflineDbStore.getInstance(context.getApplicationContext());
        if (offlineStorage != null) {
            JSONObject offlineDownloadInfo = null;
            try {
                // The filemd5 argument must be a JSON object string; if it is not, the error is
                // printed and nothing is saved.
                offlineDownloadInfo = new JSONObject(filemd5);
                offlineDownloadInfo.put("downComplete", true);
                offlineDownloadInfo.put("offlineDirPath", downloadDirPath);
                // Milliseconds since the epoch at save time.
                offlineDownloadInfo.put("offlineTimestamp", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String key = UrlKeyGenerator.generateKey(htmlUrl);
            String offlineDownloadInfoStr = offlineDownloadInfo.toString();
            Logger.d("saveOfflineDownloadStatus htmlUrl=" + htmlUrl);
            Logger.d("saveOfflineDownloadStatus key=" + key);
            Logger.d("saveOfflineDownloadStatus offlineDownloadInfo=" + offlineDownloadInfoStr);
            offlineStorage.save(key, offlineDownloadInfoStr);
        }
    }

    /**
     * 根据htmlUrl 判断离线资源是否下载完成
     */
    public static boolean isDownloadComplete(Context context, String htmlUrl) {
        // optBoolean gives false when the flag is absent or not readable as a boolean.
        JSONObject offlineDownloadInfo = getDownloadInfo(context, htmlUrl);
        if(offlineDownloadInfo != null){
            return offlineDownloadInfo.optBoolean("downComplete");
        }
        return false;
    }

    /**
     * 根据htmlUrl 获取本地保存的离线下载信息
     */
    private static JSONObject getDownloadInfo(Context context, String htmlUrl) {
        OfflineDbStore offlineStorage = OfflineDbStore.getInstance(context.getApplicationContext());
        String offlineDownloadInfo;
        if (offlineStorage != null) {
            String key = UrlKeyGenerator.generateKey(htmlUrl);
            offlineDownloadInfo = offlineStorage.query(key);
            Logger.d("getOfflineDownloadInfo htmlUrl=" + htmlUrl);
            Logger.d("getOfflineDownloadInfo key=" + key);
            Logger.d("getOfflineDownloadInfo offlineDownloadInfo=" + offlineDownloadInfo);
            if(TextUtils.isEmpty(offlineDownloadInfo)){
                return null;
            }
            JSONObject filesMd5Json = null;
            try {
                // A stored value that is not valid JSON is logged and yields null.
                filesMd5Json = new JSONObject(offlineDownloadInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return filesMd5Json;
        }
        return null;
    }

    /**
     * 根据htmlUrl 获取当前页面的本地磁盘目录路径
     */
    public static String getOfflineDirPath(Context context, String htmlUrl) {
        JSONObject offlineDownloadInfo = getDownloadInfo(context, htmlUrl);
        if(offlineDownloadInfo != null){
            // Empty when the record has no offlineDirPath.
            return offlineDownloadInfo.optString("offlineDirPath");
        }
        return null;
    }
}
