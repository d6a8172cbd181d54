/*
 * Debug logging that stays silent unless a flag is on. refreshDebugFlag sets the flag by checking
 * for a marker file on mounted external storage. Each log call tags its message with the calling
 * method's name, read from the current thread's stack.
 */
package com.brimemex.oneshare.image;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Log 工具类
 *
 */
public class Logger {

	/**
	 * SDK debug
	 * 开关
	 */
	private static volatile boolean debugEnabled;


	public static void debug(String x){
		if(isDebugEnabled()){
			String tag = getCallerClassName();
			String msg = "(" + getCallerMethodName() + ") " + x;
			Log.d(tag, msg);
		}
	}
	
	public static void debugTag(String tag, String x) {
		if(isDebugEnabled()){
			String msg = "(" + getCallerMethodName() + ") " + x;
			Log.d(tag, msg);
		}
	}

	/**
	 * 是否打开了调试日志内容
	 * @return true,开启调试;false,关闭调试
	 */
	public static boolean isDebugEnabled() {
		return debugEnabled;
	}
	
	private static String getCallerClassName() { 
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace(); 
        // Index 4 is taken as the frame of the code that called debug, debugTag or error. These
        // helpers therefore work only when called directly from those methods, since an extra
        // wrapper would shift the frame.
        return stElements[4].getClassName(); 
    }
	
	public static void error(String x) {

		if(isDebugEnabled()){
			String tag = getCallerClassName();
			String msg = "(" + getCallerMethodName() + ") " + x;
			Log.e(tag, msg);
		}

	} 
	
	private static String getCallerMethodName() { 
        StackTraceElement[] stElements = Thread.currentThread().getStackTrace(); 
        return stElements[4].getMethodName(); 
    }

	private synchronized static boolean isDebugFileExists() {
		String status = Environment.getExternalStorageState();

		// When storage is not mounted, the file is not looked for and debugging stays off.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return FileUtils.fileExists(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "onesdk_develop.properties");
		}

		return false;
	}

	public static void refreshDebugFlag() {
		// Logging starts only after this is called; until then debugEnabled is false and every log
		// call does nothing.
		debugEnabled = isDebugFileExists();
	}
}
