/*
 * Writes downloaded bytes to disk on a worker thread and reports the outcome on the main thread.
 * It writes a temporary file beside the target, replaces any existing final file, and renames the
 * temporary file into place. It then posts DownloadSuccessTask or one of the failure tasks through
 * ThreadExecutor.runOnMain. Request state is read from the DownloadBytesCallback that started it.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveDownloadedFileTask implements Runnable {
    final DownloadBytesCallback outer;
    final String namedFilePath;
    final File targetFile;
    final byte[] bytes;

    SaveDownloadedFileTask(DownloadBytesCallback outer, String namedFilePath, File targetFile, byte[] bytes) {
        this.outer = outer;
        this.namedFilePath = namedFilePath;
        this.targetFile = targetFile;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        try {
            // The name is the part after the last slash, so a/b/c.jpg gives c.jpg. With no slash,
            // lastIndexOf gives -1 and the whole path is used.
            String nameStr = namedFilePath.substring(namedFilePath.lastIndexOf("/") + 1);
            Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. fileName = " + nameStr);
            // Write into a temporary file first, then rename it to the final name.
            File tempFile = new File(targetFile.getParentFile(), nameStr + ".temp");
            if (tempFile.exists()) {
                FileUtils.deleteFile(tempFile);
            }
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            IoUtils.close(fos);
            File file = new File(targetFile.getParentFile(), nameStr);
            // An existing final file is deleted first because File.renameTo may fail when the
            // destination already exists.
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
            Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo.");
            Runnable resultTask;
            // The rename result alone is not enough; the final file must also exist for the save
            // to count as a success.
            if (tempFile.renameTo(file) && file.exists()) {
                resultTask = new DownloadSuccessTask(this);
            } else {
                Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo fail or file not exists.");
                resultTask = new RenameFailTask(this);
            }
            ThreadExecutor.runOnMain(resultTask);
        } catch (FileNotFoundException e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos FileNotFoundException e = " + e.getMessage());
            ThreadExecutor.runOnMain(new FileNotFoundTask(this, e));
        } catch (IOException e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos IOException e = " + e.getMessage());
            ThreadExecutor.runOnMain(new IoExceptionTask(this, e));
        } catch (Exception e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos Exception e = " + e.getMessage());
            ThreadExecutor.runOnMain(new GenericExceptionTask(this, e));
        }
    }
}
