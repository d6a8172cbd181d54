/*
 * Wraps ORM access to the event table: oldest-first reads, optionally filtered by type, counts,
 * inserts and deletes. Both query methods sort by id ascending, so the lowest ids come first, and
 * deleteOldest uses queryEvents(1) to find the smallest id before trimming with raw SQL. Query
 * methods declare SQLException, while the delete methods rely on the DAO's runtime exceptions.
 */
package com.tortatix.dfga.sdk.db;

import com.brimemex.j256.ormlite.dao.RuntimeExceptionDao;
import com.brimemex.j256.ormlite.stmt.PreparedQuery;
import com.brimemex.j256.ormlite.stmt.QueryBuilder;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.util.Logger;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * EventDao
 * 
 */
final class EventDao {

    private RuntimeExceptionDao<Event, Long> dao;

    /**
     * dao is always null here, so the helper's DAO is always fetched once per instance.
     */
    EventDao(DbHelper helper) {
        if (dao == null) {
            dao = helper.getRuntimeExceptionDao(Event.class);
        }
    }

    /**
     * 查询 limit 条 Event
     */
    List<Event> queryEvents(Long limit) throws SQLException {
        // Lowest ids first, so a caller taking the first limit rows gets the oldest ones.
        QueryBuilder<Event, Long> queryBuilder = dao.queryBuilder();
        // 按升序排序
        queryBuilder.orderBy("id", true);
        queryBuilder.limit(limit);
        return queryBuilder.query();
    }

    /**
     * 按类型查询 limit 条 Event
     */
    List<Event> queryEventsByType(Long limit, String type) throws SQLException {
        QueryBuilder<Event, Long> queryBuilder = dao.queryBuilder();
        // Filters on the "type" column; rows whose type is NULL never match, which
        // upgradeFromV1_2_0 in DatabaseUtil addresses by setting them to '1'.
        queryBuilder.where().eq("type", type);
        // 按升序排序
        queryBuilder.orderBy("id", true);
        queryBuilder.limit(limit);
        return queryBuilder.query();
    }

    /**
     * 在批量任务中插入 event 表
     */
    Event createIfAbsent(final Event event) throws Exception {
        // callBatchTasks runs the callable as one batch on the DAO's connection; the inner
        // createEvent just delegates to createIfNotExists, which returns either the new row or the
        // one already stored under the event's id.
        return this.dao.callBatchTasks(new Callable<Event>() {
            @Override
            public Event call() throws Exception {
                return createEvent();
            }

            public Event createEvent() throws Exception {
                return EventDao.this.dao.createIfNotExists(event);
            }
        });
    }

    /**
     * 取得表中所有的事件个数
     */
    long countAll() throws Exception {
        return dao.countOf();
    }

    /**
     * 取得表中该类别的事件个数
     */
    long countByType(String type) throws Exception {
        // setCountOf turns the query into a row count, so countOf returns how many rows match the
        // type rather than fetching them.
        PreparedQuery<Event> countPreparedQuery = dao.queryBuilder().setCountOf(true).where().eq("type", type)
                .prepare();
        long numRows = dao.countOf(countPreparedQuery);
        return numRows;
    }

    /**
     * 批量删除事件
     */
    int deleteEvents(List<Event> events) {
        // Returns the number of rows removed.
        return dao.delete(events);
    }


    /**
     * 删除 id 小于 (最小 id + size) 的数据
     */
    void deleteOldest(long size) {
        // Example: smallest id 120 and size 50 give "delete from event where id < 170", removing
        // ids 120 to 169, at most 50 rows and fewer where ids have gaps.
        Event topEvent = null;
        try {
            // 执行 "order by asc limit 1"
            List<Event> queryEvents = queryEvents(1L);
            // 如果有查询结果
            if (queryEvents != null && queryEvents.size() > 0) {
                topEvent = queryEvents.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.logError(e.toString());
        }
        // 没有查询结果, 则新建一个删除对象
        if (topEvent == null) {
            // With no rows found, the fresh Event's id is used, so the cut-off becomes that id
            // plus size.
            topEvent = new Event();
        }
        Logger.logDebug("dbmax, topEvent = " + topEvent.getId());
        String sql = "delete from " + "event"
                + " where id" + " < " + (topEvent.getId() + size);
        Logger.logError("dbmax, count = " + size + ", sql = " + sql);
        // 批量删除
        dao.executeRaw(sql);
    }

    /**
     * 删除单条数据
     */
    int deleteEvent(Event event) {
        // Returns -1 for null, distinct from 0 when no row matched.
        if (event != null) {
            return dao.delete(event);
        }
        return -1;
    }
}
