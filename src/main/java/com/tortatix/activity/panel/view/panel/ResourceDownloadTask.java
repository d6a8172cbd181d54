/*
 * Runs one group's zip download on a worker thread and stores the file at zipPath. The outcome
 * goes to a DownloadCallbackListener that reads this task's fields.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.panel.view.panel.util.ResourceDownloader;

/**
 * 专门用于子线程下载的
 */
class ResourceDownloadTask implements  Runnable{
    final ResourceLoader loader;
    final String url;
    final String zipPath;
    final String resourceName;

    ResourceDownloadTask(ResourceLoader resourceLoader, String url, String zipPath, String resourceName) {
        this.loader = resourceLoader;
        this.url=url;
        this.zipPath=zipPath;
        this.resourceName=resourceName;
    }

    @Override
    public void run() {

        ResourceDownloader.getInstance().download(url, zipPath,  new DownloadCallbackListener(this));
    }
}
