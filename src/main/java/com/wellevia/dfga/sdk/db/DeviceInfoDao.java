/*
 * Wraps an OrmLite RuntimeExceptionDao for the DeviceInfo table, taken from the helper when the
 * DAO is constructed.
 */
package com.wellevia.dfga.sdk.db;

import com.wellevia.dfga.sdk.bean.DeviceInfo;
import com.wellevia.j256.ormlite.dao.RuntimeExceptionDao;

final class DeviceInfoDao {

    private RuntimeExceptionDao dao;

    DeviceInfoDao(DatabaseHelper databaseHelper) {
        if (dao == null) {
            dao = databaseHelper.getRuntimeExceptionDao(DeviceInfo.class);
        }
    }
}
