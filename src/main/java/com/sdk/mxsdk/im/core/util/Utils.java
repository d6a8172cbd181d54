/*
 * Answers three runtime questions from Android state. It reports whether a marker file sits at the
 * root of mounted external storage, whether the caller runs on the main thread, and whether the
 * process name equals the package name.
 */
package com.sdk.mxsdk.im.core.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

/**
 * 工具类
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private static final String DEVELOP_FILE_NAME = "mxsdk_develop.properties";

    /**
     * 是否为开发模式
     * 获取存储卡的状态，返回true说明SD卡存在，false不存在
     * @return 开发模式返回true，否则false
     */
    public synchronized static boolean isDevelopMode() {
        boolean flag = false;
        //获取存储卡的状态，返回true说明SD卡存在，false不存在
        boolean tfCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Without mounted storage the marker file is never looked for, so the result is false.
        if (tfCardExist) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DEVELOP_FILE_NAME;
            if (FileManager.isFileExists(path)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断是否是 UI 线程
     * @return 是UI线程返回true，否则false
     */
    public static boolean isMainThread() {
        boolean flag = false;
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // such a thread counts as not the UI thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            flag = true;
        }
        return flag;
    }

    /**
     * 当前进程是否为主进程
     * @param context   上下文
     * @return 是主进程返回true，否则false
     */
    public static boolean isMainProcess(Context context) {
        Logger.d(TAG, "context.getPackageName() = " + context.getPackageName());
        Logger.d(TAG, "ProcessUtil.getCurrentProcessName(context) = " + ProcessUtil.getCurrentProcessName(context));
        // Only a process whose name, as returned by ProcessUtil, equals the package name counts as
        // main. An extra process declared with a suffix such as ":push" returns false.
        return context.getPackageName().equals(ProcessUtil.getCurrentProcessName(context));
    }
}
