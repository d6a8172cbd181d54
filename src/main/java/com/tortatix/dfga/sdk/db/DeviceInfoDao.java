/*
 * Reads and writes the deviceinfo table through an ORM DAO whose methods throw runtime exceptions,
 * obtained from DbHelper. queryLatest returns the row with the highest id, updateById rewrites a
 * fixed list of columns on the row with a given id, and create inserts a new row. Column names in
 * updateById are database column strings, not the JSON keys.
 */
package com.tortatix.dfga.sdk.db;

import com.brimemex.j256.ormlite.dao.RuntimeExceptionDao;
import com.brimemex.j256.ormlite.stmt.QueryBuilder;
import com.brimemex.j256.ormlite.stmt.UpdateBuilder;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.util.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * DeviceInfoDao
 * 
 */
final class DeviceInfoDao {

    private RuntimeExceptionDao<DeviceInfo, Long> dao;

    /**
     * dao is always null when the constructor starts, so the check always passes and each instance
     * gets its DAO from the helper once.
     */
    DeviceInfoDao(DbHelper helper) {
        if (dao == null) {
            dao = helper.getRuntimeExceptionDao(DeviceInfo.class);
        }
    }

    /**
     * Descending id order with limit 1 yields a list of zero or one rows, empty when the table is
     * empty.
     */
    List<DeviceInfo> queryLatest() throws SQLException {
        QueryBuilder<DeviceInfo, Long> queryBuilder = dao.queryBuilder();
        // 按降序排序
        queryBuilder.orderBy(DeviceInfo.ID, false);
        queryBuilder.limit(1L);
        return queryBuilder.query();
    }

    /**
     * Only the columns listed below are rewritten; idfa, jb, adm, pn, net, osType, ref0 to ref9
     * and ext keep their stored values. The result is the number of rows changed: 1 when the id
     * exists, 0 when it does not.
     */
    int updateById(DeviceInfo deviceInfo, long id) throws SQLException {
        UpdateBuilder<DeviceInfo, Long> updateBuilder = dao.updateBuilder();
        updateBuilder.updateColumnValue("adid", deviceInfo.getAdId());
        updateBuilder.updateColumnValue("afid", deviceInfo.getAfid());
        updateBuilder.updateColumnValue("androidId", deviceInfo.getAndroidId());
        updateBuilder.updateColumnValue("bssid", deviceInfo.getBssid());
        updateBuilder.updateColumnValue("country", deviceInfo.getCountry());
        updateBuilder.updateColumnValue("deviceId", deviceInfo.getDeviceId());
        updateBuilder.updateColumnValue("deviceModel", deviceInfo.getDeviceModel());
        updateBuilder.updateColumnValue("deviceName", deviceInfo.getDeviceName());
        updateBuilder.updateColumnValue("deviceSys", deviceInfo.getDeviceSys());
        updateBuilder.updateColumnValue("device_time", deviceInfo.getDeviceTime());
        updateBuilder.updateColumnValue("deviceType", deviceInfo.getDeviceType());
        updateBuilder.updateColumnValue("disk", deviceInfo.getDisk());
        updateBuilder.updateColumnValue("language", deviceInfo.getLanguage());
        updateBuilder.updateColumnValue("mac", deviceInfo.getMac());
        updateBuilder.updateColumnValue("main_board", deviceInfo.getMainBoard());
        updateBuilder.updateColumnValue("memory", deviceInfo.getMemory());
        updateBuilder.updateColumnValue("ndid", deviceInfo.getNewDeviceId());
        updateBuilder.updateColumnValue("phone_number", deviceInfo.getPhoneNumber());
        updateBuilder.updateColumnValue("resolution", deviceInfo.getResolution());// 屏幕分辨率
        updateBuilder.updateColumnValue("sim_operator_code", deviceInfo.getSimOperatorCode());// sim卡运营商代码
        updateBuilder.updateColumnValue("ssid", deviceInfo.getSsid());
        updateBuilder.updateColumnValue("udid", deviceInfo.getUniqueDeviceId());
        updateBuilder.updateColumnValue("vendorId", deviceInfo.getVendorId());
        updateBuilder.updateColumnValue("deviceCarrier", deviceInfo.getDeviceCarrier());
        updateBuilder.updateColumnValue("ip", deviceInfo.getIp());
        updateBuilder.updateColumnValue("sdkVersion", deviceInfo.getSdkVersion());
        // "id" is the same string as DeviceInfo.ID.
        updateBuilder.where().eq("id", id);
        int i = updateBuilder.update();
        // The outcome is logged at error level even on success.
        Logger.logError("id = " + id + ", result = " + i);
        return i;
    }

    DeviceInfo create(DeviceInfo entity) throws Exception {
        // createIfNotExists inserts unless a row with the entity's id already exists, in which
        // case it returns the stored row instead.
        return dao.createIfNotExists(entity);
    }
}
