/*
 * Wraps android.util.Log behind a static on/off switch and a default tag, and prefixes every
 * message with the calling file, line and method. Every public level method passes through doLog,
 * which writes nothing until init or setDebug turns logging on.
 */
package com.wellevia.dfga.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class Logger implements IProguard {

	private static boolean isShowLog = false;
	/**
	 * Used when a call passes a null or empty tag. init replaces it only with a non-empty value.
	 */
	private static String TAG = "ACME_DFGA";
	
	/**
	 * 初始化是否开启log.
	 * 
	 * @param isShowLog
	 *            是否开启log.
	 */
	public static void init(boolean isShowLog) {
		init(isShowLog, "");
	}

	/**
	 * 初始化是否开启log.
	 * 
	 * @param isShowLog
	 *            是否开启log.
	 */
	public static void init(boolean isShowLog, String tag) {
		Logger.isShowLog = isShowLog;
		if(!TextUtils.isEmpty(tag)) {
			TAG = tag;
		}
	}

	
	public static boolean isDebugMode() {
		return isShowLog	;
	}
	/**
	 * 日志的级别：V < D < I < W < E
	 */
	public static void v(String tag, String msg) {
		doLog(Log.VERBOSE, tag, msg);
	}

	public static void v(String msg) {
		doLog(Log.VERBOSE, null, msg);
	}

	/**
	 * Java prefers fixed-arity overloads over varargs, so v("a", "b") goes to v(tag, msg), not to
	 * this format form. String.format here runs even when logging is off.
	 */
	public static void v(String format, Object...args) {
		doLog(Log.VERBOSE, null,  String.format(Locale.getDefault(),format,args));
	}
	public static void d(String tag, String msg) {
		doLog(Log.DEBUG, tag, msg);
	}

	public static void d(String msg) {
		doLog(Log.DEBUG, null, msg);
	}

	public static void d(String format, Object...args) {
		doLog(Log.DEBUG, null,  String.format(Locale.getDefault(),format,args));
	}
	public static void i(String tag, String msg) {
		doLog(Log.INFO, tag, msg);
	}

	public static void i(String msg) {
		doLog(Log.INFO, null, msg);
	}

	public static void i(String format, Object...args) {
		doLog(Log.INFO, null,  String.format(Locale.getDefault(),format,args));
	}
	public static void w(String tag, String msg) {
		doLog(Log.WARN, tag, msg);
	}

	public static void w(String msg) {
		doLog(Log.WARN, null, msg);
	}


	public static void w(String format, Object...args) {
		doLog(Log.WARN, null,  String.format(Locale.getDefault(),format,args));
	}

	public static void e(String tag, String msg) {
		doLog(Log.ERROR, tag, msg);
	}

	public static void e(String msg) {
		doLog(Log.ERROR, null, msg);
	}
	public static void e(String format, Object...args) {
		doLog(Log.ERROR, null,  String.format(Locale.getDefault(),format,args));
	}

	/**
	 * 用法：在相关方法中调用setDebug(boolean isDebug)方法进行开关的动态控制
	 * 
	 * @param isShowLog
	 *            true时打印，false时不打印
	 */
	public static void setDebug(boolean isShowLog) {
		// Goes through init(boolean), which passes an empty tag, so the current tag is kept.
		Logger.init(isShowLog);
	}

	/**
	 * 此处利用Thread的getStackTrace(), 获取Thread内的方法/文件/行号等相关信息
	 */
	private static void doLog(int logLevel, String tag, String msg) {
		if(isShowLog) {
			StackTraceElement[] traces = Thread.currentThread().getStackTrace();
			// Index 4 is read as the caller of the public level method, after the frames for
			// getStackTrace itself, doLog and v/d/i/w/e. Adding another call layer between those
			// methods and doLog would make the prefix name the wrong location.
			String fileName = traces[4].getFileName();
			String methodName = traces[4].getMethodName();
			int lineNumber = traces[4].getLineNumber();

			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}

			// Capitalises the first letter, so onCreate shows as OnCreate.
			methodName = methodName.substring(0, 1).toUpperCase()
					+ methodName.substring(1);

			StringBuilder stringBuilder = new StringBuilder();
			// Produces text such as [(MainActivity.java:42)#OnCreate]message.
			stringBuilder.append("[(").append(fileName).append(":")
					.append(lineNumber).append(")#").append(methodName)
					.append("]").append(msg);
			switch (logLevel) {
			case Log.VERBOSE:
				Log.v(tag, stringBuilder.toString());
				break;
			case Log.ERROR:
				Log.e(tag, stringBuilder.toString());
				break;
			case Log.DEBUG:
				Log.d(tag, stringBuilder.toString());
				break;
			case Log.INFO:
				Log.i(tag, stringBuilder.toString());
				break;
			case Log.WARN:
				Log.w(tag, stringBuilder.toString());
				break;
			}
		}
	}
}
