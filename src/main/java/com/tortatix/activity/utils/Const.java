/*
 * Shared constants; LOG_TAG is Logger's default tag when none is given.
 */
package com.tortatix.activity.utils;

public class Const {
    public static final String APP_WITH_SDK = "@";
    public static final String SDK_ID = "1";
    
    
    public static final String LOG_TAG = "wp_log_console";
}
