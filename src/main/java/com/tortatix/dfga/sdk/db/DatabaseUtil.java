/*
 * Helpers for schema changes on the SQLite database: rebuilding a table whose ORM class gained or
 * lost columns, patching old event rows, and reporting failures. upgradeTable renames the current
 * table to a _temp copy, creates the new table from the class, copies the shared columns across
 * and drops the copy, all inside one transaction, so a failure rolls back to the old table.
 * Failures are caught rather than thrown: each is printed and passed to reportError with a numeric
 * code (2001 rename, 2002 upgrade, 2006 drop), which logs it and forwards it to EventRecorder with
 * a task id.
 */
package com.tortatix.dfga.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brimemex.j256.ormlite.misc.JavaxPersistence;
import com.brimemex.j256.ormlite.support.ConnectionSource;
import com.brimemex.j256.ormlite.table.DatabaseTable;
import com.brimemex.j256.ormlite.table.TableUtils;
import com.tortatix.dfga.sdk.event.EventRecorder;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * DatabaseUtil
 *
 */
final class DatabaseUtil {

    /**
     * ADD copies the columns the old table had, DELETE the columns the new table has; either way
     * every name in the chosen list must exist in both tables or the INSERT fails.
     */
    public enum UpgradeOperation {
        // 添加(新老版本表增加字段)
        ADD,
        // 删除(老版本表中的字段在新版本表中不存在)
        DELETE
    }

    /**
     * 处理表升级
     *
     * @param database    the database to execute against
     * @param tableCls    class who's table to upgrade
     * @param operation upgrade operation type
     * @param <T>         The class that is used to create the database table
     */
    static <T> void upgradeTable(Context context, SQLiteDatabase database,
                                 ConnectionSource connectionSource, Class<T> tableCls, UpgradeOperation operation) {
        String tempTableName;
        String tableName = getTableName(tableCls);
        // The transaction opens before the rename so that rename, create, copy and drop commit
        // together; endTransaction in finally rolls all of them back unless
        // setTransactionSuccessful was reached.
        database.beginTransaction();
        try {
            // 重命名旧表名
            tempTableName = tableName + "_temp";
            // A failed rename is taken to mean there was no old table, for example on a first
            // install, and the copy step is then skipped; that failure is still reported with code
            // 2001.
            boolean newTable = !renameToTempTable(context, database, tableName, tempTableName);
            // For DeviceInfo the lowercased simple name is "deviceinfo", the same as its annotated
            // table name.
            if (newTable) {
                // 删除不合法表
                dropInvalidTable(context, database, tableCls);
            }

            // Only the first statement from getCreateTableStatements is run; if it throws,
            // createTable builds the table instead, and a failure there lands in the outer catch.
            try {
                // 创建新表
                database.execSQL(TableUtils.getCreateTableStatements(connectionSource, tableCls).get(0));
            } catch (Exception e) {
                e.printStackTrace();
                // 建表语句执行失败时, 改用 TableUtils 建表
                TableUtils.createTable(connectionSource, tableCls);
            }

            // 不是全新表
            if (!newTable) {
                // 复制旧数据
                String fields;
                // Example: old table has id, a, b and the class adds c. With ADD, Arrays.toString
                // gives "[id, a, b]", the brackets are stripped to "id, a, b", and c takes its
                // column default. A null array gives the text "null", and the INSERT then fails
                // into the catch.
                if (operation == UpgradeOperation.ADD) {
                    // 添加时, 以旧表字段为准
                    fields = Arrays.toString(getColumnNames(database, tempTableName))
                                   .replace("[", "").replace("]", "");
                } else if (operation == UpgradeOperation.DELETE) {
                    // 删除时, 以新表字段为准
                    fields = Arrays.toString(getColumnNames(database, tableName))
                                   .replace("[", "").replace("]", "");
                } else {
                    // Reached only when operation is null.
                    throw new IllegalArgumentException("OPERATION_TYPE error");
                }
                // The temp table is dropped only after the copy succeeds; if the copy throws, the
                // rollback also undoes the rename.
                database.execSQL("INSERT INTO " + tableName + " (" + fields + ")  SELECT " + fields + " FROM "
                        + tempTableName);
                // 删除临时表
                database.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Reports code 2002; the finally block then rolls back, leaving the old table under
            // its original name.
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("class", DatabaseUtil.class.getName());
            map.put("method", "upgradeTable");
            reportError(context, 2002, e.toString(), map);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 重命名旧表名
     *
     * @return 重命名是否成功
     */
    private static boolean renameToTempTable(Context context, SQLiteDatabase database, String tableName, String
            tempTableName) {
        try {
            // Fails, for example, when the table does not exist or a table with the temp name
            // already exists.
            database.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("class", DatabaseUtil.class.getName());
            map.put("method", "renameToTempTable");
            reportError(context, 2001, e.toString(), map);
            return false;
        }
    }

    /**
     * 删除不合法表(按类名小写作为表名删除)
     */
    private static <T> void dropInvalidTable(Context context, SQLiteDatabase database, Class<T> tableCls) {
        try {
            String invalidTableName = tableCls.getSimpleName().toLowerCase();
            database.execSQL("DROP TABLE IF EXISTS " + invalidTableName);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("class", DatabaseUtil.class.getName());
            map.put("method", "dropInvalidTable");
            reportError(context, 2006, e.toString(), map);
        }
    }

    /**
     * 升级老版本表结构
     */
    static void upgradeFromV1_2_0(Context context, SQLiteDatabase database) {
        // Runs in its own transaction, and a failure is reported with the same code 2002 as
        // upgradeTable; the table name "event" is fixed in the SQL.
        database.beginTransaction();
        try {
            // type 字段为空的记录, 此处改为 "1"
            String sql = "update event set type = '1' where type is NULL;";
            database.execSQL(sql);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> map = new HashMap<>();
            map.put("class", DatabaseUtil.class.getName());
            map.put("method", "upgradeFromV1_2_0");
            reportError(context, 2002, e.toString(), map);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Passes an empty task id so the stored one is used.
     */
    static void reportError(Context context, int errCode, String errMsg, Map<String, String> map) {
        reportError(context, "", errCode, errMsg, map);
    }

    static void reportError(Context context, String taskId, int errCode, String errMsg, Map<String, String> map) {
        // Logs first, so the error is visible even if forwarding below throws.
        Logger.logErrorTagged("DatabaseUtil", "code = " + errCode + ", errorMsg = " + errMsg);
        // 未传入时取本地保存的值
        if (TextUtils.isEmpty(taskId)) {
            taskId = "" + PreferenceStore.getTaskId(context);
        }
        // parseInt throws NumberFormatException out of this method when a caller passes a
        // non-numeric task id.
        EventRecorder.getInstance().reportHint(context, Integer.parseInt(taskId),
                String.valueOf(errCode), errMsg, map);
    }

    /**
     * 取得数据库中对应表的名字.
     */
    private static <T> String getTableName(Class<T> cls) {
        // Resolution order: a non-empty tableName in @DatabaseTable, then the javax.persistence
        // entity name, then the simple class name lowercased in Locale.US.
        String result;

        DatabaseTable dbTable = cls.getAnnotation(DatabaseTable.class);
        if (dbTable != null && dbTable.tableName() != null && dbTable.tableName().length() > 0) {
            result = dbTable.tableName();
        } else {
            // 用javax.persistence的别名
            String eName = JavaxPersistence.getEntityName(cls);
            if (eName != null) {
                result = eName;
            } else {
                result = cls.getSimpleName().toLowerCase(Locale.US);
            }
        }

        return result;
    }

    /**
     * 根据新旧表名, 获取对应字段
     *
     * @param db         SQLiteDatabase对象
     * @param tableNames 要获取字段的表名
     */
    private static String[] getColumnNames(SQLiteDatabase db, String tableNames) {
        Cursor cursor = null;
        String[] columnNames = null;
        try {
            // 查询获取表中所有栏名
            cursor = db.rawQuery("PRAGMA table_info(" + tableNames + ")", null);
            if (cursor != null) {
                // 取得所有栏位名称
                int columnIndex = cursor.getColumnIndex("name");
                // 如果没有属性栏位
                if (columnIndex == -1) {
                    // The finally block still closes the cursor on this early return and on the
                    // one below.
                    return null;
                }

                // 建立栏位名称总数的数组
                columnNames = new String[cursor.getCount()];

                int index = 0;
                // index tracks the cursor position so each name lands in the slot matching its
                // row.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }
                return columnNames;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 出错时返回已取得的部分
        return columnNames;
    }
}
