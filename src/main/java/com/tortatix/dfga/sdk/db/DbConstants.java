package com.tortatix.dfga.sdk.db;

import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;

/**
 * The tables of the SDK database and the file size at which the oldest events are trimmed.
 */
final class DbConstants {

    /**
     * DeviceInfo holds the single device row; Event holds the stored events that are uploaded and
     * trimmed.
     */
    static final Class[] TABLES = {DeviceInfo.class, Event.class};

    /**
     * Bytes; the default database size of DfgaConfig (20 MB).
     */
    static final long MAX_SIZE = 20 * 1024 * 1024;

    private DbConstants() {
    }
}
