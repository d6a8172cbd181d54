/*
 * Handles the outcome of one ResourceDownloadTask. On success it marks the zip downloaded and
 * moves the group on to unzipping. On failure it deletes the zip file, and progress reports are
 * ignored.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.offline.callback.OnDownloadListener;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

/**
 * 子线程回调
 */
class DownloadCallbackListener implements OnDownloadListener{
    final ResourceDownloadTask task;

    DownloadCallbackListener(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownLoadSuccess() {
        // The download flag lets later loadResource calls skip the download, and unzipResource
        // then either unzips or parses.
        Logger.d("KeyBoardResourceManager", "资源--" + task.resourceName + " --1.1 被保存到本地");
        //标记为 已下载完成
        task.loader.markDownloaded(task.resourceName);

        //启动解压缩操作
        task.loader.unzipResource(task.resourceName);

    }

    @Override
    public void onDownLoadFail(String errString) {
        try {
            // No download flag was set, so the next load retries the download.
            FileUtils.deleteFile(new File(task.zipPath));
            Logger.d("KeyBoardResourceManager", "资源--" + task.resourceName + " --1.1 下载失败" + errString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownLoadProgress(double progress) {

    }


}
