/*
 * Collects string key names as public static fields, so callers use the same spelling of each key
 * instead of repeating the literal.
 */
package com.wellevia.dfga.sdk.common;

public abstract class PreferenceKeys {

    public static String OAID_TYPE_KEY = "PREFERENCE_GAME_OAID_TYPE";
    public static String IS_UPLOAD_BACKGROUND_KEY = "preference_is_upload_background";
    public static String IS_RECORD_AD_START_KEY = "dfga_is_record_ad_start";
    public static String GAME_VERSION_CODE_KEY = "game_version_code";
    public static String IDENTIFY_EMULATOR_KEY = "PREFERENCE_IDENTIFY_EMULATOR";
}
