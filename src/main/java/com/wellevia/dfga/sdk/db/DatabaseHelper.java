/*
 * Opens the SQLite file dfga_sdk_db1.db through OrmLite at schema version 6. onCreate makes each
 * table in DatabaseConfig.entityClasses if it is missing. onUpgrade from a version below 5
 * rebuilds the Event and DeviceInfo tables through DatabaseUtil.upgradeTable. Failures in table
 * creation are logged and reported with code 2001 instead of being thrown.
 */
package com.wellevia.dfga.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wellevia.dfga.sdk.bean.DeviceInfo;
import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.utils.CallerInfo;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.wellevia.j256.ormlite.support.ConnectionSource;
import com.wellevia.j256.ormlite.table.TableUtils;

import java.util.HashMap;
import java.util.Map;

final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Context context;

    DatabaseHelper(Context context) {
        // Raising this version number makes the platform call onUpgrade with the old and new
        // values on the next open.
        super(context, "dfga_sdk_db1.db", null, 6);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        for (Class entityClass : DatabaseConfig.entityClasses) {
            createTableSafely(connectionSource, entityClass, "onCreate");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An old version of 5 or above leaves the schema untouched, so an upgrade from 5 to 6 does
        // nothing here.
        if (oldVersion < 5) {
            Logger.d("DBHelper", "DfgaSDK onUpgrade database from:" + oldVersion + "to:" + newVersion);
            DatabaseUtil.upgradeTable(context, sqLiteDatabase, connectionSource, Event.class, DatabaseUtil.TableOperation.ADD);
            DatabaseUtil.upgradeTable(context, sqLiteDatabase, connectionSource, DeviceInfo.class, DatabaseUtil.TableOperation.ADD);

            // This runs after the tables are rebuilt, so the NULL-type fix works on the recreated
            // event table with its copied rows.
            if (oldVersion < 2) {
                DatabaseUtil.upgradeFromV1_2_0(context, sqLiteDatabase);
            }
        }
    }

    /**
     * Catches every exception, so a failure on one table does not stop onCreate from creating the
     * others.
     */
    private void createTableSafely(ConnectionSource connectionSource, Class clazz, String methodName) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, clazz);
        } catch (Exception e) {
            Logger.w(CallerInfo.stackTraceToString(e));
            Map<String, String> msgMap = new HashMap<>();
            msgMap.put("class", DatabaseHelper.class.getName());
            msgMap.put("method", methodName);
            msgMap.put("table", clazz.getName());
            DatabaseUtil.reportError(context, 2001, e.toString(), msgMap);
        }
    }
}
