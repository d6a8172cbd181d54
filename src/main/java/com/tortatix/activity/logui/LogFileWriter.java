/*
 * Appends timestamped log entries to a text file in the app's cache directory. The file is
 * resolved and created on the first write and reused after that. The first exception or
 * out-of-memory error logs its message and turns off all further writes for the life of the
 * process.
 */
package com.tortatix.activity.logui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tortatix.activity.log.ConsoleLog;
import com.tortatix.activity.logentry.LogEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter {

    private File logFile;
    private boolean writeFailed;

    private LogFileWriter() {
    }

    private static class SingletonHolder {
        private static final LogFileWriter INSTANCE = new LogFileWriter();
    }

    public static LogFileWriter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void write(Context context, LogEntry log) {
        if (writeFailed) {
            Log.d("LogFileUtil", "printLogFile error return.");
            return;
        }
        String errorMessage = "";
        try {
            if (logFile == null) {
                logFile = new File(getLogDirectory(context), "WpLogConsole.txt");
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }
            if (logFile == null || !logFile.exists()) {
                return;
            }
            // Appends while the file is under 4 * 1024 * 1024 = 4194304 bytes. Once it reaches
            // that size, FileWriter opens without append, so the file is truncated and restarts
            // with this line.
            BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, logFile.exists() && logFile.length() < (4 * 1024 * 1024)));
            bw.write(formatTime(System.currentTimeMillis()) + " : " + log.toString());
            bw.newLine();
            // The writer is opened and closed for each entry, so no file handle stays open between
            // writes.
            bw.close();
            return;
        } catch (Exception cause) {
            errorMessage = cause.getMessage();
        } catch (OutOfMemoryError outOfMemoryError) {
            errorMessage = outOfMemoryError.getMessage();
        }
        ConsoleLog.error(errorMessage);
        writeFailed = true;
    }

    private static String formatTime(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Uses the internal cache when external storage is unmounted and removable. Otherwise it
     * prefers the external cache directory and falls back to the internal cache when that
     * directory is null or has an empty path.
     */
    private static String getLogDirectory(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            return context.getCacheDir().getPath();
        } else if (context.getExternalCacheDir() != null &&
                !TextUtils.isEmpty(context.getExternalCacheDir().getPath())) {
            return context.getExternalCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }
}
