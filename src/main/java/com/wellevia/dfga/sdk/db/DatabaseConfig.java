/*
 * Holds the entity classes whose tables DatabaseHelper creates, and the limit that
 * DbManager.checkSizeLimit compares the event count against.
 */
package com.wellevia.dfga.sdk.db;

import com.wellevia.dfga.sdk.bean.DeviceInfo;
import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.j256.ormlite.android.apptools.OrmLiteConfigUtil;

public abstract class DatabaseConfig extends OrmLiteConfigUtil {

    static final Class[] entityClasses = {DeviceInfo.class, Event.class};

    static long timeoutMillis = 5000;
}
