/*
 * Holds shared constants: integer codes for the three access modes, a 2000 ms timeout, storage and
 * preference names for device and identifier values, and a list of supported CPU ABIs.
 */
package com.wellevia.framework.base.ad;

/**
 * Describe: 设备常量及属性
 *
 */
public class DeviceConstants {

    public static final int SOURCE_APP = 1;
    public static final int SOURCE_OVERSEA = 2;
    public static final int SOURCE_MAIN_LAND = 3;

    /**
     * This is separate from AdvertiseIdManager.TIMEOUT_MS: the two have the same value, but
     * changing one does not change the other.
     */
    public static final int TIMEOUT_MS = 2000;

    public static final String DEVICE_FILE_PATH = "SDK/.DEVICE";
    public static final String DEVICE_FILE_NAME = ".device";
    public static final String DEVICE_PREF_NAME = "CORE_DEVICE";
    public static final String DEVICE_UUID_KEY = "CORE_DEVICE_UUID";
    public static final String DEVICE_UUID_NEW_KEY = "CORE_DEVICE_UUID_NEW";
    public static final String MIIT_OAID_KEY = "CORE_MIIT_OAID";
    public static final String MIIT_VAID_KEY = "CORE_MIIT_VAID";
    public static final String MIIT_AAID_KEY = "CORE_MIIT_AAID";
    public static final String MIIT_ERROR_CODE_KEY = "CORE_MIIT_ERROR_CODE";
    public static final String ADID_KEY = "CORE_ADID";

    public static final String SDK_TYPE_KEY = "SDK_TYPE";

    public static final String DEVICE_TAG = "DeviceUtils";

    public static final String[] SUPPORTED_ABIS = {"x86", "armeabi-v7a", "armeabi", "arm64-v8a"};

    /**
     * Unlike the others this is not final, so it can be reassigned at runtime.
     */
    public static String UNKNOWN_VALUE = "NULL";
}
