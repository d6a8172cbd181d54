/*
 * Holds schema-migration and error-report helpers for the database package. upgradeTable rebuilds
 * a table inside one transaction: it renames the table to name_temp, creates a fresh table from
 * the entity class, copies rows over a shared column list, and drops the temp table. Each step
 * reports its failure with its own code through reportErrorMessage, which passes it to
 * EventManager.sendErrorReport.
 */
package com.wellevia.dfga.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.j256.ormlite.misc.JavaxPersistence;
import com.wellevia.j256.ormlite.support.ConnectionSource;
import com.wellevia.j256.ormlite.table.DatabaseTable;
import com.wellevia.j256.ormlite.table.TableUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class DatabaseUtil {

    public enum TableOperation {
        ADD,
        DELETE
    }

    /**
     * ADD copies using the old table's columns and DELETE copies using the new table's columns.
     * Every listed column must exist in both tables, or the INSERT throws. Any exception skips
     * setTransactionSuccessful, so endTransaction rolls back the whole rebuild, rename included.
     */
    static void upgradeTable(Context context, SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, Class clazz, TableOperation operation) {
        String tableName = getTableName(clazz);
        sqLiteDatabase.beginTransaction();
        try {
            String tempTableName = tableName + "_temp";
            // If the rename fails, the old table is dropped and recreated empty, and the copy step
            // is skipped.
            boolean renameToTempTableSuccess = renameTable(context, sqLiteDatabase, tableName, tempTableName);
            if (!renameToTempTableSuccess) {
                dropInvalidTable(context, sqLiteDatabase, clazz);
            }
            try {
                // Runs the first generated CREATE statement on this database directly;
                // TableUtils.createTable is the fallback if that throws.
                List<String> list = TableUtils.getCreateTableStatements(connectionSource, clazz);
                sqLiteDatabase.execSQL(list.get(0));
            } catch (Exception e) {
                TableUtils.createTable(connectionSource, clazz);
            }

            if (renameToTempTableSuccess) {
                String columnsString = "";
                if (operation == TableOperation.ADD) {
                    String[] oldTableColumns = getColumnNames(sqLiteDatabase, tempTableName);
                    // Turns the array into a plain column list; for example, [id, type, timestamp]
                    // becomes "id, type, timestamp".
                    columnsString = Arrays.toString(oldTableColumns).replace("[", "").replace("]", "");
                } else if (operation == TableOperation.DELETE) {
                    String[] newTableColumns = getColumnNames(sqLiteDatabase, tableName);
                    columnsString = Arrays.toString(newTableColumns).replace("[", "").replace("]", "");
                } else {
                    throw new IllegalArgumentException("OPERATION_TYPE error");
                }
                // For example: INSERT INTO event (id, type) SELECT id, type FROM event_temp.
                String sql = "INSERT INTO " + tableName + " (" + columnsString + ")  SELECT " + columnsString + " FROM " + tempTableName;
                sqLiteDatabase.execSQL(sql);
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            }

            // Reached only when every step above succeeded; without this call, endTransaction
            // discards all changes.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("class", DatabaseUtil.class.getName());
            msgMap.put("method", "upgradeTable");
            reportError(context, 2002, e.toString(), msgMap);
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * Returns false instead of throwing, so upgradeTable can fall back to dropping and recreating
     * the table; the failure is reported as code 2001.
     */
    private static boolean renameTable(Context context, SQLiteDatabase sqLiteDatabase, String tableName, String tempTableName) {
        try {
            String sql = "ALTER TABLE " + tableName + " RENAME TO " + tempTableName;
            sqLiteDatabase.execSQL(sql);
            return true;
        } catch (Exception e) {
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("class", DatabaseUtil.class.getName());
            msgMap.put("method", "renameToTempTable");
            reportError(context, 2001, e.toString(), msgMap);
        }
        return false;
    }

    private static void dropInvalidTable(Context context, SQLiteDatabase sqLiteDatabase, Class clazz) {
        try {
            // The name here is the simple class name in lower case, found without looking at
            // annotations.
            String tableName = clazz.getSimpleName().toLowerCase();
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
        } catch (Exception e) {
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("class", DatabaseUtil.class.getName());
            msgMap.put("method", "dropInvalidTable");
            reportError(context, 2006, e.toString(), msgMap);
        }
    }

    /**
     * Runs in its own transaction and sets type to '1' on each event row whose type is NULL;
     * errors are reported as 2002 and roll back.
     */
    static void upgradeFromV1_2_0(Context context, SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
        try {
            String sql = "update event set type = '1' where type is NULL;";
            sqLiteDatabase.execSQL(sql);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("class", DatabaseUtil.class.getName());
            msgMap.put("method", "upgradeFromV1_2_0");
            reportError(context, 2002, e.toString(), msgMap);
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    static void reportError(Context context, int code, String errorMsg, Map msgMap) {
        // Passes an empty ref0, which reportErrorMessage turns into 8.
        reportErrorMessage(context, "", code, errorMsg, msgMap);
    }

    static void reportErrorMessage(Context context, String ref0, int code, String errorMsg, Map msgMap) {
        Logger.w("DatabaseUtil", "code = " + code + ", errorMsg = " + errorMsg);
        // ref0 must be empty or numeric, since Integer.parseInt throws NumberFormatException on
        // anything else.
        ref0 = TextUtils.isEmpty(ref0) ? "8" : ref0;
        EventManager.getInstance().sendErrorReport(context, Integer.parseInt(ref0), String.valueOf(code), errorMsg, msgMap);
    }

    private static String getTableName(Class clazz) {
        DatabaseTable databaseTable = (DatabaseTable) clazz.getAnnotation(DatabaseTable.class);

        String tableName;
        if (databaseTable != null && databaseTable.tableName() != null && databaseTable.tableName().length() > 0) {
            tableName = databaseTable.tableName();
        } else {
            tableName = JavaxPersistence.getEntityName(clazz);
            if (tableName == null) {
                tableName = clazz.getSimpleName().toLowerCase(Locale.US);
            }
        }

        return tableName;
    }

    private static String[] getColumnNames(SQLiteDatabase sqLiteDatabase, String tableName) {
        Cursor c = null;
        String[] columnNames = null;

        try {
            c = sqLiteDatabase.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (c != null) {
                int nameColumnIndex = c.getColumnIndex("name");
                if (nameColumnIndex == -1) {
                    return null;
                }

                // The array is sized from the row count before the loop, so each index written
                // stays within bounds.
                columnNames = new String[c.getCount()];
                int i = 0;
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    columnNames[i++] = c.getString(nameColumnIndex);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            // return whatever was read so far
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return columnNames;
    }
}
