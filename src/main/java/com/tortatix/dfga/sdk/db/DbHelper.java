/*
 * OrmLite open helper for the database file dfga_sdk_db1.db at schema version 5. On creation it
 * creates a table for each class in DbConstants.TABLES, reporting a failing table with code 2001
 * and carrying on with the rest. Upgrading from any version below 5 runs the ADD upgrade for the
 * Event and DeviceInfo tables, and from below 2 also the v1.2.0 migration.
 */
package com.tortatix.dfga.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brimemex.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.brimemex.j256.ormlite.support.ConnectionSource;
import com.brimemex.j256.ormlite.table.TableUtils;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

final class DbHelper extends OrmLiteSqliteOpenHelper {

    private Context context;

    DbHelper(Context ctx) {
        // DbSizeMonitor watches the same file name, so both must change together; raising the
        // version number makes existing installs run onUpgrade.
        super(ctx, "dfga_sdk_db1.db", null, 5);
        context = ctx;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        for (Class clazz : DbConstants.TABLES) {
            try{
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }catch(Exception e){
                Logger.logError(StringUtils.getStackTrace(e));
                Map<String,String> eventData = new HashMap<String,String>();
                eventData.put("class", getClass().getName());
                eventData.put("method", "onCreate");
                eventData.put("table", clazz.getName());
                // Reported without a task tag, unlike DatabaseManager's reports, which pass one.
                DatabaseUtil.reportError(context, 2001, e.toString(), eventData);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (oldVersion < 5) {
            Logger.logVerboseTagged("DBHelper", "DfgaSDK onUpgrade database from:" + oldVersion + "to:" + newVersion);
            DatabaseUtil.upgradeTable(context, db, connectionSource, Event.class, DatabaseUtil.UpgradeOperation.ADD);
            DatabaseUtil.upgradeTable(context, db, connectionSource, DeviceInfo.class, DatabaseUtil.UpgradeOperation.ADD);
            // Nested inside the below-5 branch, so a version-1 database gets the ADD upgrades
            // first and then this migration.
            if (oldVersion < 2) {
                DatabaseUtil.upgradeFromV1_2_0(context, db);
            }
        }
    }
}
