/*
 * Runs the OrmLite queries on the Event table that DbManager needs: counts, typed paged reads,
 * inserts and deletes. Most methods let SQLException reach DbManager, which reports it.
 * deleteBefore catches and logs its own SQLException. Each EventDao gets its DAO from the
 * DatabaseHelper passed to the constructor.
 */
package com.wellevia.dfga.sdk.db;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.utils.DateUtils;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.j256.ormlite.dao.RuntimeExceptionDao;
import com.wellevia.j256.ormlite.stmt.DeleteBuilder;
import com.wellevia.j256.ormlite.stmt.PreparedQuery;
import com.wellevia.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class EventDao {

    private RuntimeExceptionDao dao;

    EventDao(DatabaseHelper databaseHelper) {
        if (dao == null) {
            dao = databaseHelper.getRuntimeExceptionDao(Event.class);
        }
    }

    long count() {
        return dao.countOf();
    }

    /**
     * Selects rows of the given type whose timestamp is after DateUtils.getTimestampDaysAgo(7), in
     * ascending ref0 order, limited to piece rows.
     */
    List queryByType(Long piece, String type) throws SQLException {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where().eq("type", type).and().gt("timestamp", DateUtils.getTimestampDaysAgo(7));
        queryBuilder.orderBy("ref0", true);
        queryBuilder.limit(piece);
        return queryBuilder.query();
    }

    /**
     * Deletes every event row and returns the number removed, which is 0 on an empty table.
     */
    int deleteAll() throws SQLException {
        DeleteBuilder<Event, Integer> deleteBuilder = dao.deleteBuilder();
        int delete = deleteBuilder.delete();
        return delete;
    }

    Event insertEvent(final Event event) {
        // Runs inside callBatchTasks. createIfNotExists returns the stored row with the same id if
        // one exists, and otherwise inserts the event.
        return (Event) dao.callBatchTasks(new Callable<Event>() {
            @Override
            public Event call() {
                return (Event) EventDao.this.dao.createIfNotExists(event);
            }
        });
    }

    long countByType(String type) throws SQLException {
        QueryBuilder queryBuilder = dao.queryBuilder();
        // setCountOf makes the prepared query a COUNT, which countOf then runs.
        queryBuilder.setCountOf(true);
        queryBuilder.where().eq("type", type);
        PreparedQuery<Event> query = queryBuilder.prepare();
        long count = dao.countOf(query);
        return count;
    }

    long countBySourceType(int sourceType) throws SQLException {
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.setCountOf(true);
        // Counts only rows of type "1" whose ref2 equals sourceType as a string; for example,
        // sourceType 3 matches ref2 "3".
        queryBuilder.where().eq("type", "1").and().eq("ref2", String.valueOf(sourceType));
        PreparedQuery<Event> query = queryBuilder.prepare();
        long count = dao.countOf(query);
        return count;
    }

    /**
     * Returns the number of rows deleted, which is 0 when none of the given events is stored.
     */
    int deleteEvents(List list) {
        int delete = dao.delete(list);
        return delete;
    }

    void deleteBefore(long timeStamp) {
        try {
            DeleteBuilder<Event, Integer> deleteBuilder = dao.deleteBuilder();
            // The comparison is less than or equal, so rows whose timestamp equals the cutoff are
            // deleted as well.
            deleteBuilder.where().le("timestamp", timeStamp);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Logger.w(e.toString());
        }
    }
}
