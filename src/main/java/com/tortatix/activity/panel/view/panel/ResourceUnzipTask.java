/*
 * Unzips one group's archive from zipPath into unzipDir on a worker thread. The result goes to an
 * UnzipCallbackListener that reads this task's fields.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.offline.UnzipManager;

/**
 * 解压
 */
class ResourceUnzipTask implements Runnable{

    final ResourceLoader loader;
    final String zipPath;
    final String unzipDir;
    final String resourceName;

    ResourceUnzipTask(ResourceLoader resourceLoader, String zipPath ,String unzipDir,String resourceName){
        this.loader = resourceLoader;
        this.unzipDir=unzipDir;
        this.zipPath=zipPath;
        this.resourceName=resourceName;
    }

    @Override
    public void run() {
         UnzipManager.getInstance().unzip(zipPath, unzipDir,  new UnzipCallbackListener(this));
    }
}
