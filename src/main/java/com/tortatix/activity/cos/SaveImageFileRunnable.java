/*
 * Saves downloaded image bytes on a worker thread, started by ImageDownloadCallback, and posts its
 * result runnable to the main thread. It writes a temporary file beside the target, deletes any
 * existing final file, and renames the temporary file onto the final name. The outcome picks
 * DownloadSuccessRunnable or RenameFailRunnable. Thrown exceptions map to FileNotFoundRunnable,
 * IoErrorRunnable or ExceptionRunnable, and each of these reports through the manager.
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

class SaveImageFileRunnable implements Runnable {
    final byte[] bytes;
    final ImageDownloadCallback imageCallback;
    final String filePath;
    final File targetFile;
    final String key;

    SaveImageFileRunnable(ImageDownloadCallback imageDownloadCallback, String str, File file, byte[] bArr, String str2) {
        this.imageCallback = imageDownloadCallback;
        this.filePath = str;
        this.targetFile = file;
        this.bytes = bArr;
        this.key = str2;
    }

    @Override
    public void run() {
        Runnable renameFailRunnable;
        try {
            int i;
            // The name is the text after the last "/", so "/a/img/p.png" gives "p.png". With no
            // slash, lastIndexOf gives -1 and the whole path is used.
            String substring = this.filePath.substring(this.filePath.lastIndexOf("/") + 1);
            Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. fileName = " + substring);
            // Write to a temporary file first, then rename it to the final name
            File file = new File(this.targetFile.getParentFile(), substring + ".temp");
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(this.bytes, 0, this.bytes.length);
            fileOutputStream.flush();
            IoUtils.close(fileOutputStream);
            File file2 = new File(this.targetFile.getParentFile(), substring);
            // renameTo's behaviour with an existing destination depends on the platform, so the
            // old final file is deleted first.
            if (file2.exists()) {
                FileUtils.deleteFile(file2);
            }
            Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo.");
            // Success needs both the rename and the final file's presence afterwards.
            if (file.renameTo(file2) && file2.exists()) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                renameFailRunnable = new DownloadSuccessRunnable(this);
            } else {
                Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo fail or file not exists.");
                renameFailRunnable = new RenameFailRunnable(this);
            }
            ThreadExecutor.runOnMain(renameFailRunnable);
            return;
        } catch (FileNotFoundException e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos FileNotFoundException e = " + e.getMessage());
            renameFailRunnable = new FileNotFoundRunnable(this, e);
        } catch (IOException e2) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos IOException e = " + e2.getMessage());
            renameFailRunnable = new IoErrorRunnable(this, e2);
        } catch (Exception e22) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos Exception e = " + e22.getMessage());
            renameFailRunnable = new ExceptionRunnable(this, e22);
        }
        ThreadExecutor.runOnMain(renameFailRunnable);
    }
}
