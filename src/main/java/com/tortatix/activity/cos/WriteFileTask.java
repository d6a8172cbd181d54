/*
 * Saves downloaded bytes under a named file by writing a temp file and renaming it. The bytes go
 * to "<name>.temp" beside the target, any existing target is deleted, and the temp file is renamed
 * onto it. The task runs on a background thread started by ImageCacheCallback and reports every
 * outcome by posting one Runnable through ThreadExecutor.runOnMain. The catch blocks go from
 * narrow to broad, since FileNotFoundException is a kind of IOException.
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

class WriteFileTask implements Runnable {
    final ImageCacheCallback parent;
    final String filePath;
    final File file;
    final byte[] bytes;
    final String key;

    WriteFileTask(ImageCacheCallback parent, String filePath, File file, byte[] bytes, String key) {
        this.parent = parent;
        this.filePath = filePath;
        this.file = file;
        this.bytes = bytes;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // The file name is the text after the last "/"; "/a/b/img.png" gives "img.png", and a
            // path with no slash gives -1 + 1 = 0, so the whole path is used.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            Logger.d("UploadAndDownloadManager downloadImageFromCos filePath. fileName = " + fileName);
            // The temp file sits in the target's directory, so the rename stays within one
            // directory.
            File namedFileTem = new File(file.getParentFile(), fileName + ".temp");
            // A leftover temp file is removed first so the new write starts from an empty file.
            if (namedFileTem.exists()) {
                FileUtils.deleteFile(namedFileTem);
            }
            FileOutputStream outputStream = new FileOutputStream(namedFileTem);
            outputStream.write(bytes, 0, bytes.length);
            outputStream.flush();
            IoUtils.close(outputStream);
            File namedFileNew = new File(file.getParentFile(), fileName);
            // File.renameTo does not promise to replace an existing file, so any old target is
            // deleted before the rename.
            if (namedFileNew.exists()) {
                FileUtils.deleteFile(namedFileNew);
            }
            Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo.");
            Runnable task;
            // Success needs both a true rename result and the new file actually existing.
            if (namedFileTem.renameTo(namedFileNew) && namedFileNew.exists()) {
                //重命名文件
                task = new RenameSuccessTask(this);
            } else {
                Logger.d("UploadAndDownloadManager downloadImageFromCos renameTo fail or file not exists.");
                task = new WriteRenameFailTask(this);
            }
            ThreadExecutor.runOnMain(task);
        } catch (FileNotFoundException e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos FileNotFoundException e = " + e.getMessage());
            ThreadExecutor.runOnMain(new WriteFileNotFoundTask(this, e));
        } catch (IOException e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos IOException e = " + e.getMessage());
            ThreadExecutor.runOnMain(new IoErrorTask(this, e));
        } catch (Exception e) {
            Logger.d("UploadAndDownloadManager downloadImageFromCos Exception e = " + e.getMessage());
            ThreadExecutor.runOnMain(new UnexpectedErrorTask(this, e));
        }
    }
}
