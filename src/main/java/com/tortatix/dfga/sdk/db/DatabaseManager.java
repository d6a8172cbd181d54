/*
 * Singleton front for the SDK's SQLite store, giving synchronized access to device info and event
 * rows through DeviceInfoDao and EventDao. Each data method calls initDaos and then one DAO method
 * inside a try block; any exception is logged and reported through DatabaseUtil.reportError with
 * the method name and an error code (1009 for reads, 1008 for writes, 1010 for deletes). Instead
 * of throwing, the method then returns null, false or -1. startObserver creates the single
 * DbSizeMonitor that trims events when the database file grows too large.
 */
package com.tortatix.dfga.sdk.db;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {

    private static class Holder {
        private static final DatabaseManager instance = new DatabaseManager();
    }

    public static DatabaseManager getInstance() {
        return Holder.instance;
    }

    /**
     * initDaos builds a DbHelper only while this reference is null; after that, a cleared referent
     * leaves the existing DAOs in place.
     */
    private WeakReference<DbHelper> dbHelperRef;
    private EventDao eventDao;
    private DeviceInfoDao deviceDao;
    /**
     * volatile so the unlocked check in startObserver sees a monitor published by another thread.
     */
    private volatile DbSizeMonitor dbMonitor;

    private DatabaseManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once a monitor exists, the inner one
     * keeps two racing threads from starting two observers.
     */
    public void startObserver(Context ctx, int taskId) {
        if (null != dbMonitor) {
            return;
        }

        // Start observing db file change
        synchronized (this) {
            if (null == dbMonitor) {
                dbMonitor = new DbSizeMonitor(ctx);
            }
        }
    }

    /**
     * Rebuilds both DAOs on every call while the helper is reachable; each caller already holds
     * this object's lock, so a rebuild never overlaps other DAO use.
     */
    private synchronized void initDaos(Context ctx) throws SQLException {
        DbHelper helper = null;
        if (dbHelperRef == null) {
            helper = new DbHelper(ctx);
            dbHelperRef = new WeakReference<DbHelper>(helper);
        }
        helper = dbHelperRef.get();
        if (helper != null) {
            deviceDao = new DeviceInfoDao(helper);
            eventDao = new EventDao(helper);
        }
    }

    /**
     * Returns the first row from queryLatest, or null when there are no rows or the query failed.
     */
    public synchronized DeviceInfo getDeviceInfo(Context ctx) {
        List<DeviceInfo> oldDeviceList = queryDevices(ctx);
        if (oldDeviceList != null && !oldDeviceList.isEmpty()) {
            return oldDeviceList.get(0);
        }
        return null;
    }

    /**
     * Not synchronized itself; it relies on getDeviceInfo holding the lock.
     */
    private List<DeviceInfo> queryDevices(Context ctx) {
        List<DeviceInfo> list = null;
        try {
            initDaos(ctx);
            list = deviceDao.queryLatest();
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String,String> eventData = new HashMap<String,String>();
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "getDeviceInfo", 1009, e.toString(), eventData);
        }
        return list;
    }

    public synchronized boolean saveDevice(Context ctx, DeviceInfo deviceInfo) {
        boolean result = false;
        try {
            initDaos(ctx);
            // Success means create returned a non-null value; an exception leaves the result
            // false.
            if (null != deviceDao.create(deviceInfo)) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("exception", e.toString());
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "saveDevice", 1008, e.toString(), eventData);
        }
        return result;
    }

    /**
     * Reported with the same code 1008 as saveDevice, under the method name updateDevice.
     */
    public synchronized boolean updateDevice(Context ctx, DeviceInfo deviceInfo, long id) {
        boolean result = false;
        try {
            initDaos(ctx);
            int ret = deviceDao.updateById(deviceInfo, id);
            if (0 == ret) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("exception", e.toString());
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "updateDevice", 1008, e.toString(), eventData);
        }
        return result;
    }


    /**
     * limit is passed straight to queryEventsByType and logged as piece on failure; returns null
     * on error, so callers must handle null as well as an empty list.
     */
    public synchronized List<Event> getTopEventsByType(Context ctx, Long limit, String type) {
        List<Event> logList = null;
        try {
            initDaos(ctx);
            logList = eventDao.queryEventsByType(limit, type);
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> data = new HashMap<String, String>();
            data.put("piece", String.valueOf(limit));
            data.put("type", type);
            reportError(ctx, "getTopEventsByType", 1009, e.toString(), data);
        }
        return logList;
    }


    /**
     * True only when deleteEvents reports more than zero rows removed.
     */
    public synchronized boolean deleteUploadedEvents(Context ctx, List<Event> events) {
        boolean result = false;
        try {
            initDaos(ctx);
            int ret = eventDao.deleteEvents(events);
            if (ret > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("events", Arrays.toString(events.toArray()));
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "deleteUploadedEvents", 1010, e.toString(), eventData);
        }
        return result;
    }

    /**
     * Used by DbSizeMonitor's trim task with the number of rows to drop; nothing is returned, so
     * failure shows only in the report.
     */
    public synchronized void deleteTopEvent(Context ctx, long deleteEventSize) {
        try {
            initDaos(ctx);
            eventDao.deleteOldest(deleteEventSize);
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "deleteTopEvent", 1010, e.toString(), eventData);
        }
    }

    /**
     * Unlike the other methods, the error report is tagged with the event's task id instead of an
     * empty tag.
     */
    public synchronized boolean saveEvent(Context ctx, Event event) {
        boolean result = false;
        try {
            initDaos(ctx);
            if (null != eventDao.createIfAbsent(event)) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("event", event.toString());
            eventData.put("exception", e.toString());
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportErrorWithTag(ctx, "saveEvent", event.getTaskId(), 1008, e.toString(), eventData);
        }
        return result;
    }

    public synchronized boolean deleteEvent(Context ctx, Event event) {
        boolean result = false;
        try {
            initDaos(ctx);
            int ret = eventDao.deleteEvent(event);
            if (ret > 0) {
                result = true;
            }
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("event", event.toString());
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "deleteUploadedEvents", 1010, e.toString(), eventData);
        }
        return result;
    }

    /**
     * -1 signals a failed count; DbSizeMonitor feeds this value into its trim arithmetic.
     */
    public synchronized long getEventSize(Context ctx) {
        long count = -1;
        try {
            initDaos(ctx);
            count = eventDao.countAll();
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "getEventSize", 1009, e.toString(), eventData);
        }
        return count;
    }

    /**
     * Like getEventSize but restricted to one type; -1 on failure, and the type is included in the
     * report.
     */
    public synchronized long getEventSizeByType(Context ctx, String type) {
        long count = -1;
        try {
            initDaos(ctx);
            count = eventDao.countByType(type);
        } catch (Exception e) {
            Logger.logError(StringUtils.getStackTrace(e));
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("type", type);
            eventData.put("stackTrace", StringUtils.getStackTrace(e));
            reportError(ctx, "getEventSizeByType", 1009, e.toString(), eventData);
        }
        return count;
    }

    /**
     * Shared by every method except saveEvent, which supplies its own tag.
     */
    private void reportError(Context ctx, String methodName, int errorCode, String errorMsg,
                             Map<String,String> eventData){
        reportErrorWithTag(ctx, methodName, "", errorCode, errorMsg, eventData);
    }

    /**
     * Adds class and method keys to the caller's map, overwriting any entries with those names, so
     * each report names the failing method.
     */
    private void reportErrorWithTag(Context ctx, String methodName, String taskTag, int errorCode, String errorMsg,
                         Map<String,String> eventData){
        if (null == eventData) {
            eventData = new HashMap<String, String>();
        }
        eventData.put("class", DatabaseManager.class.getName());
        eventData.put("method", methodName);
        DatabaseUtil.reportError(ctx, taskTag, errorCode, errorMsg, eventData);
    }
}
