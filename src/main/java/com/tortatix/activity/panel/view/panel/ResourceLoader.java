/*
 * Drives each emotion group through download, unzip and JSON parse. The state of the first two
 * steps is kept in two SharedPreferences files, and parsed data is checked in EmotionParser's
 * static maps. Steps run as ThreadExecutor tasks and chain through callbacks: the download
 * listener marks the zip downloaded and calls unzipResource, the unzip listener marks the folder
 * unzipped and calls loadEmotionJson, and the parse ends in onResourceReady. Paths and preference
 * checks need context, which only preloadResources sets, so it must run before those steps.
 */
package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.panel.view.panel.emotion.EmotionParser;
import com.tortatix.activity.panel.view.panel.util.EmotionPathUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;
import java.util.List;

/**
 * 表情面板的资源加载管理器
 * 这里面包含了 本地资源的下载、解压和 解析管理
 *
 * 目前有2个功能：
 * 1 预加载所有的资源
 * 2 加载单个资源
 */
public class ResourceLoader {

    //回调接口
    public interface LoadListener{
        //资源已解析到内存中
        void onResourceReady(String emotionGroupName);
    }

    //ApplicationContext，用于访问SharedPreferences（记录本地资源是否已经下载 和 解压 的标识）
    private Context context;
    /**
     * The listener may be null, in which case loadEmotionJson only logs.
     */
    private LoadListener listener;


    public ResourceLoader(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * 异步解压资源包
     */
    private void downloadResource(String groupName){
        //GIF表情压缩包
        String zipPath = getCachePath(groupName + ".zip");
        //GIF表情解压后的缓存路径
        String dirPath = getCachePath(groupName);
        //异步解压GIF表情资源文件
        ThreadExecutor.execute(new ResourceUnzipTask(this, zipPath, dirPath, groupName));
    }

    /**
     * 未下载则下载资源包，否则进入解压流程
     */
    private void loadResource(final String groupName, String url) {
        //先判断本地是否有
        if (!isDownloaded(groupName)) {//未下载
            // A group counts as downloaded only when its flag is set and its zip exists with
            // nonzero length, so a lost or empty zip is fetched again.
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + " --1.未进行下载处理");
            downloadZip(groupName, url);
        } else {//已下载
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + " --1.已进行下载处理");
            unzipResource(groupName);
        }
    }

    /**
     * 异步解析JSON文件
     */
    final void loadEmotionJson(final String emotionFolderName, final String emotionIndexJsonFileName, final int groupType) {
        // onSuccess receives the group name from SuccessNotifyTask on the main thread, so
        // onResourceReady runs there. Errors are only logged, and nothing retries.
        EmotionJsonLoader.loadEmotionJson(emotionFolderName, emotionIndexJsonFileName, groupType, new EmotionJsonLoader.EmotionLoadCallback() {
            @Override
            public void onSuccess(String emotionGroupName) {
                Logger.d("KeyBoardResourceManager", emotionGroupName+"资源文件加载本地文件成功\n");
                if (listener != null) {
                    listener.onResourceReady(emotionGroupName);
                }
            }

            @Override
            public void onError(String msg) {
                Logger.d("KeyBoardResourceManager", "加载本地文件失败\n" + msg);
            }
        });
    }

    /**
     * JSON文件是否已经解析到内存中
     */
    private boolean isInMemory(String groupName, int type) {
        // Requires a readiness entry of either value plus a non-empty map for the group key, so a
        // group whose parse produced no items is never in memory.
        return EmotionParser.groupReadyStates.get(EmotionPathUtils.getGroupKey(groupName, type)) != null && EmotionParser.groupEmotionMaps.get(EmotionPathUtils.getGroupKey(groupName, type)) != null && EmotionParser.groupEmotionMaps.get(EmotionPathUtils.getGroupKey(groupName, type)).size() > 0;
    }

    /**
     * 表情本地路径的 获取   （用于管理资源在本地sd或缓存中的路径）
     *
     */
    private String getCachePath(String foldNameWithSuffix) {
        // The external cache is used when external storage is mounted or not removable, and the
        // internal cache otherwise. For "smile.zip", the result is that directory's path plus
        // "/smile.zip".
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir() : context.getCacheDir()).getPath()
                + File.separator + foldNameWithSuffix;
    }

    /**
     * 下载表情压缩包
     */
    private void downloadZip(final String groupName, final String url) {

        //路径和文件名
        String zipPath = getCachePath(groupName + ".zip");
        ThreadExecutor.execute(new ResourceDownloadTask(this, url, zipPath, groupName));
    }

    /**
     * 是否已经下载的状态 的 管理
     */
    private boolean isDownloaded(String groupName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wp_zip_resource", Context.MODE_PRIVATE);
        String zipPath = getCachePath(groupName + ".zip");
        File zipFile = new File(zipPath);
        // This preferences file differs from the one isUnzipped reads, so the download and unzip
        // flags are independent.
        return sharedPreferences != null && !TextUtils.isEmpty(sharedPreferences.getString(groupName, "")) && zipFile.exists() && zipFile.length() > 0;
    }

    /**
     * 未解压则解压，否则解析到内存中
     */
    final void unzipResource(String groupName) {
        // Like the download check, this needs both the preference flag and the unzipped folder on
        // disk.
        if (!isUnzipped(groupName) || !new File(getCachePath(groupName)).exists()) {
            // Not yet unzipped: downloadResource schedules a ResourceUnzipTask from the cached zip
            // into the cache folder named after the group.
            Logger.d("KeyBoardResourceManager", "资源--" + groupName +" --2.未进行解压处理");
            downloadResource(groupName);
            return;
        }

        Logger.d("KeyBoardResourceManager", "资源--" + groupName + "  --2.已经进行解压处理");
        //路径准备
        String emotionFolderPath = getCachePath(groupName);
        // Groups loaded through this path always use type 1 and expect the index file named after
        // the group inside the unzipped folder.
        if (!isInMemory(groupName, 1)) {
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + "  --3.未进行内存处理");
            loadEmotionJson(emotionFolderPath, groupName, 1);
        } else {
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + " --3.已经进行内存处理");
        }

    }

    /*=============================== 资源是否已经解压到本地 的 管理 ============================*/
    /**
     * 当前的是否已经解压 的 管理
     */
    private boolean isUnzipped(String groupName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wp_panel_resource", Context.MODE_PRIVATE);
        return sharedPreferences != null && !TextUtils.isEmpty(sharedPreferences.getString(groupName, ""));
    }

    /**
     * 暴露给子线程 以及其他类 使用（标记为解压状态）
     */
    final void markUnzipped(String groupName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wp_panel_resource", Context.MODE_PRIVATE);
        // The group name is stored as its own value so the non-empty check in isUnzipped passes,
        // and commit writes synchronously.
        sharedPreferences.edit().putString(groupName, groupName).commit();
    }

    /*=============================== 资源是否已经下载到本地 的 管理 ============================*/
    /**
     * 暴露给子线程 以及其他类 使用（标记为已经下载）
     */
    final void markDownloaded(String groupName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wp_zip_resource", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(groupName, groupName).commit();
    }

    /*=============================== 预加载全部的资源 ============================*/

    /**
     * 预加载所有表情组的资源（下载、解压、解析到内存）
     */
    public void preloadResources(Activity activity, final List<EmotionGroup> emotionGroups) {
        // context is set on the calling thread before the worker starts, so the tasks scheduled
        // below can build paths and open preferences.
        context = activity.getApplicationContext();
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Groups are started in list order, but each loadResource only schedules further
                // tasks, so this loop does not wait for any group to finish.
                for (int i = 0; i < emotionGroups.size(); i++) {//所有组信息
                    EmotionGroup emotionGroup = emotionGroups.get(i);
                    String groupName = emotionGroup.name;
                    String groupPath = emotionGroup.url;

                    loadResource(groupName, groupPath);
                }
            }
        });
    }

    /**
     * 确保这组解析到内存中
     */
    public void ensureInMemory(String groupName, String path, int type) {
        // Unlike the preload path, this never downloads or unzips. It parses from the caller's
        // folder and type only when the group is not already in memory.
        if (!isInMemory(groupName, type)) {
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + "  --3.未进行内存处理");
            loadEmotionJson(path, groupName, type);
        } else {
            Logger.d("KeyBoardResourceManager", "资源--" + groupName + " --3.已经进行内存处理");
        }
    }
}
