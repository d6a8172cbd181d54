/*
 * Completes the unzip step for one group. On success it marks the group unzipped and starts
 * parsing its JSON with type 1. On failure it deletes both the zip and the partly unzipped folder.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.offline.callback.OnUnzipListener;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

/**
 * 解压
 */
class UnzipCallbackListener implements OnUnzipListener {
    final ResourceUnzipTask task;

    UnzipCallbackListener(ResourceUnzipTask task) {
        this.task = task;
    }

    @Override
    public void onUnzipSuccess() {

        //标记为解压状态
        task.loader.markUnzipped(task.resourceName);

        Logger.d("KeyBoardResourceManager", task.resourceName + " 解压缩成功\n");

        //解压完成后解析到内存中
        task.loader.loadEmotionJson(task.unzipDir, task.resourceName, 1);
    }

    @Override
    public void onUnzipFail(String errString) {
        try {
            Logger.d("KeyBoardResourceManager", "资源--" + task.resourceName + " 解压缩失败\n" + errString);
            // With the zip gone, isDownloaded is false on the next loadResource, so the group is
            // downloaded again.
            FileUtils.deleteFile(new File(task.zipPath));
            FileUtils.deleteFile(new File(task.unzipDir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
