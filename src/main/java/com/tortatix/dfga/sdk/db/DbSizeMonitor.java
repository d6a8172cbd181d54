/*
 * Watches the database file for writes and, when it grows past DbConstants.MAX_SIZE, deletes a
 * share of stored events on a background thread. Each MODIFY event checks the file length;
 * trimIfNeeded estimates how many rows to drop from the current event count and file length. The
 * volatile deleteFinished flag keeps more than one trim from being queued at a time. After
 * deleting, it reports file sizes, row counts and disk space through DatabaseUtil.reportError with
 * code 1011.
 */
package com.tortatix.dfga.sdk.db;

import android.content.Context;
import android.os.FileObserver;

import com.tortatix.dfga.sdk.http.NamedThreadFactory;
import com.tortatix.dfga.sdk.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class DbSizeMonitor extends FileObserver {

    private ExecutorService executor;
    private Context context;
    private String dbPath;

    /**
     * True while no trim is queued or running; read on the observer thread and written on the
     * executor thread, hence volatile.
     */
    private volatile boolean deleteFinished = true;

    DbSizeMonitor(Context ctx) {
        // Watches only MODIFY on the file DbHelper opens; Android delivers onEvent on the
        // observer's own background thread, not the main thread.
        super(ctx.getDatabasePath("dfga_sdk_db1.db").getAbsolutePath(), FileObserver.MODIFY);
        this.context = ctx;
        this.dbPath = ctx.getDatabasePath("dfga_sdk_db1.db").getAbsolutePath();

        if (null == this.executor) {
            this.executor = Executors.newCachedThreadPool(new NamedThreadFactory("DBObserver-Thread"));
        }
        // Called last, after the fields onEvent reads have been set.
        startWatching();
        Logger.logDebug("db monitor path = " + this.dbPath);
    }

    @Override
    public void onEvent(int event, String file) {
        switch (event) {
            case FileObserver.MODIFY:
                checkSize();
                break;
            default:
                // just ignore
                break;
        }
    }

    /**
     * Only a file-length check runs on each write; the database is queried only once the file is
     * over the limit.
     */
    private void checkSize() {
        File file = new File(dbPath);
        if (file.length() > DbConstants.MAX_SIZE) {
            trimIfNeeded(file);
        }
    }

    private void trimIfNeeded(final File file) {

        final long deleteEventSize;
        long eventSize = DatabaseManager.getInstance().getEventSize(context);
        final long lengthBeforeDelete = file.length();

        // Drops the fraction of rows by which the file exceeds the limit, treating rows as equal
        // in size: 10,000 events in a file 1.25 times MAX_SIZE give 10000 - 8000 = 2000 rows. A
        // failed count of -1 gives -1, so nothing is queued.
        deleteEventSize = eventSize - eventSize * DbConstants.MAX_SIZE / lengthBeforeDelete;
        final long totalEventSize = eventSize;
        Logger.logDebug("dbmax, deleteEventSize = " + deleteEventSize + ", mDeleteFinish = " + deleteFinished);
        // deleteFinished is cleared before the task is queued, so events that arrive close together
        // do not queue more than one trim.
        if (deleteFinished && deleteEventSize >= 1) {
            deleteFinished = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Already false from the queuing thread; the task keeps it false until its
                    // report is done.
                    deleteFinished = false;
                    boolean result;
                    DatabaseManager.getInstance().deleteTopEvent(context, deleteEventSize);
                    long newEventSize = DatabaseManager.getInstance().getEventSize(context);
                    if (newEventSize < DbConstants.MAX_SIZE) {
                        result = true;
                    } else {
                        result = false;
                    }
                    Logger.logError("dbmax, result = " + result + ", eventSize = " + newEventSize);
                    logTrimResult(lengthBeforeDelete, file, totalEventSize, deleteEventSize, result);
                    // Reset only after the report, so the next MODIFY event can queue a trim only
                    // once this one has fully finished.
                    deleteFinished = true;
                }
            });
        }
    }

    /**
     * Sent through the error channel even when the trim succeeded; lengthAfterDelete is read at
     * report time, so it also includes any writes since the deletion.
     */
    private void logTrimResult(long lengthBeforeDelete, File file, long totalEventSize, long deleteEventSize, boolean result) {
        Map<String, String> eventData = new HashMap<String, String>();
        eventData.put("class", getClass().getName());
        eventData.put("method", "monitorWriteData");

        eventData.put("lengthBeforeDelete", String.valueOf(lengthBeforeDelete));
        eventData.put("lengthAfterDelete", String.valueOf(file.length()));
        eventData.put("totalEventSize", String.valueOf(totalEventSize));
        eventData.put("deleteEventSize", String.valueOf(deleteEventSize));
        eventData.put("deleteResult", result ? "success" : "fail");
        eventData.put("totalSpace", String.valueOf(file.getTotalSpace()));
        eventData.put("usableSpace", String.valueOf(file.getUsableSpace()));
        eventData.put("lastModified", String.valueOf(file.lastModified()));
        DatabaseUtil.reportError(context, 1011, "本地日志到达最大存储限制", eventData);
    }
}
