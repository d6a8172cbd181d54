/*
 * Acts as the process-wide singleton front for the event database. Each public data method calls
 * initialize to get DAOs, delegates to EventDao, and on failure returns a default (-1, false or
 * null). It also reports the failure with memory and storage figures, limited per method and code
 * by SdkEnvUtils. Most data methods are synchronized on the instance, so their database calls do
 * not overlap. checkSizeLimit wipes every event once the count passes
 * DatabaseConfig.timeoutMillis.
 */
package com.wellevia.dfga.sdk.db;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.upload.scheduler.EventScheduler;
import com.wellevia.dfga.sdk.service.ServiceTrigger;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.DiskUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.MemoryUtils;
import com.wellevia.dfga.sdk.utils.SdkEnvUtils;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbManager {

    /**
     * Holds the DatabaseHelper only weakly; the DAOs built from it are kept in the fields below.
     */
    private WeakReference dbHelperRef;

    private EventDao eventDao;

    private DeviceInfoDao deviceInfoDao;

    private boolean trimming = false;

    /**
     * The holder class is loaded only when getInstance is first called, and class initialization
     * builds the instance once.
     */
    private static abstract class InstanceHolder {
        private static final DbManager instance = new DbManager();
    }

    public static DbManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The helper is created on the first call only. Every later call builds new DAOs from that
     * helper while the weak reference still returns it, and keeps the old DAOs if it has been
     * cleared.
     */
    private synchronized void initialize(Context context) {
        if (dbHelperRef == null) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelperRef = new WeakReference<>(dbHelper);
        }

        DatabaseHelper dbHelper = (DatabaseHelper) dbHelperRef.get();
        if (dbHelper != null) {
            deviceInfoDao = new DeviceInfoDao(dbHelper);
            eventDao = new EventDao(dbHelper);
        }
    }

    public void scheduleCleanup(Context context, int type) {
        // Posts both cleanup triggers to EventScheduler, each with 0L as the second argument.
        EventScheduler.sendEvent2(ServiceTrigger.DELETE_OLDER_EVENTS, 0L);
        EventScheduler.sendEvent2(ServiceTrigger.REACHED_DB_FILE_LIMITATION, 0L);
    }

    /**
     * Not synchronized; it reads the count and then calls deleteAll, which locks on its own. For
     * example, with the limit at 5000 and 5001 events, all rows are deleted and code 1011 is
     * reported with dbSize 5001. A failed count of -1 never triggers the wipe.
     */
    public void checkSizeLimit(Context context) {
        long eventCount = getEventCount(context);
        if (eventCount > DatabaseConfig.timeoutMillis) {
            Logger.w("本地日志到达最大存储限制:" + DatabaseConfig.timeoutMillis);
            // The flag is true only while deleteAll runs, so isTrimming reports a wipe in
            // progress.
            trimming = true;
            deleteAll(context);
            trimming = false;
            Map<String, String> msg = new HashMap<>();
            msg.put("dbSize", String.valueOf(eventCount));
            DatabaseUtil.reportError(context, 1011, "本地日志到达最大存储限制", msg);
        }
    }

    private DbManager() {
    }

    /**
     * Returns at most piece events of the given type, or null if initialization or the query
     * throws.
     */
    public synchronized List queryEvents(Context context, long piece, String type) {
        List events = null;
        try {
            initialize(context);
            events = eventDao.queryByType(piece, type);
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("piece", String.valueOf(piece));
            msgMap.put("type", type);
            // Index 2 of the stack is normally the caller of this method, so the report names the
            // caller rather than queryEvents.
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1009, e, msgMap);
        }
        return events;
    }

    public boolean isTrimming() {
        return trimming;
    }

    public synchronized long getEventCount(Context context) {
        long count = -1;

        try {
            initialize(context);
            count = eventDao.count();
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1009, e, msgMap);
        }

        return count;
    }

    /**
     * events must not be null. The list is deleted in batches of 50: 120 events give (120 + 49) /
     * 50 = 3 batches of 50, 50 and 20. An empty list gives 0 batches and returns true.
     */
    public synchronized boolean deleteEvents(Context context, List events) {
        boolean success = false;

        try {
            initialize(context);
            final int batchSize = 50;
            int batchCount = (events.size() + batchSize - 1) / batchSize;
            success = true;

            for (int i = 0; i < batchCount; i++) {
                int start = i * batchSize;
                int end = Math.min(start + batchSize, events.size());
                List batchList = events.subList(start, end);

                success = eventDao.deleteEvents(batchList) > 0;

                // Stops at the first batch that deletes no rows and returns false; batches already
                // deleted stay deleted.
                if (!success) {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("events", Arrays.toString(events.toArray()));
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1010, e, msgMap);
            success = false;
        }

        return success;
    }

    /**
     * Returns false when the table was already empty. Only SQLException is caught here, so other
     * exceptions reach the caller.
     */
    public synchronized boolean deleteAll(Context context) {
        boolean deleted = false;
        try {
            initialize(context);
            deleted = eventDao.deleteAll() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1010, e, new HashMap<String, String>());
        }
        return deleted;
    }

    public synchronized boolean insertEvent(Context context, Event event) {
        boolean success = false;
        try {
            initialize(context);
            // createIfNotExists returns a non-null Event on success, so a null result counts as
            // failure.
            success = eventDao.insertEvent(event) != null;
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("event", event.toString());
            msgMap.put("exception", e.toString());
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1008, e, msgMap);
        }

        return success;
    }

    public synchronized long countByType(Context context, String type) {
        long count = -1;
        try {
            initialize(context);
            count = eventDao.countByType(type);
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("type", type);
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1009, e, msgMap);
        }

        return count;
    }

    public synchronized long countBySourceType(Context context, int sourceType) {
        long count = -1;
        try {
            initialize(context);
            count = eventDao.countBySourceType(sourceType);
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("sourceType", String.valueOf(sourceType));
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1009, e, msgMap);
        }

        return count;
    }

    /**
     * Not synchronized; a SQLException from the delete is logged inside EventDao and never reaches
     * this catch.
     */
    public void deleteBefore(Context context, long timeStamp) {
        try {
            initialize(context);
            eventDao.deleteBefore(timeStamp);
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("timeStamp", String.valueOf(timeStamp));
            msgMap.put("stackTrace", CallerInfo.stackTraceToString(e));
            reportError(context, Thread.currentThread().getStackTrace()[2].getMethodName(),
                    1008, e, msgMap);
        }
    }

    /**
     * The key combines method name and error code. A report is sent only while SdkEnvUtils says
     * that key is within its limit, and it then adds the current count as times. msgMap must be
     * mutable.
     */
    private void reportError(Context context, String methodName, int errorCode, Exception exception, Map msgMap) {
        String key = SdkEnvUtils.buildKey(methodName, errorCode);
        boolean isWthinLimit = SdkEnvUtils.getInstance(context).isWithinLimit(key);
        if (isWthinLimit) {
            msgMap.put("times", String.valueOf(SdkEnvUtils.getInstance(context).getCount(key)));
            reportErrorMessage(context, methodName, errorCode, exception.toString(), msgMap);
        }
    }

    private void reportErrorMessage(Context context, String methodName, int errorCode, String errorMsg, Map msgMap) {
        sendReport(context, methodName, "", errorCode, errorMsg, msgMap);
    }

    /**
     * Adds class, method, native heap, memory and storage figures to the map before handing it on;
     * a null map is replaced by a new one.
     */
    private void sendReport(Context context, String methodName, String ref0, int code, String exception, Map msgMap) {
        if (msgMap == null) {
            msgMap = new HashMap<>();
        }
        msgMap.put("class", DbManager.class.getName());
        msgMap.put("method", methodName);
        msgMap.put("nativeHeapFree", String.valueOf(MemoryUtils.getNativeHeapFreeMb()));
        msgMap.put("nativeHeapSize", String.valueOf(MemoryUtils.getNativeHeapSizeMb()));
        msgMap.put("availableMemSize", String.valueOf(MemoryUtils.getAvailableMemoryMb(context)));
        msgMap.put("totalMemSize", String.valueOf(MemoryUtils.getTotalMemoryMb(context)));
        msgMap.put("availableSdSize", String.valueOf(DiskUtils.getAvailableStorageMb()));
        msgMap.put("totalSdSize", String.valueOf(DiskUtils.getTotalStorageMb()));
        DatabaseUtil.reportErrorMessage(context, ref0, code, exception, msgMap);
    }
}
