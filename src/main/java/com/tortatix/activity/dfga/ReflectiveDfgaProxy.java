/*
 * Back end that reaches an analytics SDK only through reflection, so this code needs no
 * compile-time link to it. initAppInfo stores the application context. Each uploadEvent loads the
 * class, fetches its singleton and calls uploadEventWithoutTaskId(Context, String, Map) with that
 * context, printing and swallowing any failure.
 */
package com.tortatix.activity.dfga;

import android.content.Context;

import com.tortatix.activity.utils.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class ReflectiveDfgaProxy implements IDfgaInterface {

    /**
     * Set by initAppInfo; if uploadEvent runs first, null is passed as the context.
     */
    private Context appContext;

    /**
     * 加载类
     *
     * @return Class obj
     */
    private static Class<?> loadClass(String name) {
        Class<?> clazz = null;
        try {
            try {
                clazz = Class.forName(name);
            } catch (ClassNotFoundException e) {
                // Falls back to the thread's context loader, then to the system loader. Null comes
                // back if every attempt fails.
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                if (classLoader == null) {
                    classLoader = ClassLoader.getSystemClassLoader();
                }
                if (classLoader != null) {
                    clazz = Class.forName(name, true, classLoader);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    @Override
    public void initAppInfo(Context context, String taskId) {
        Logger.d("initAppInfo taskVersion=" + taskId);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void uploadEvent(String eventKey, HashMap params) {
        Logger.d("uploadEvent eventKey=" + eventKey);

        try {
            Class<?> clazz = loadClass("");
            // When loading fails, the event is dropped after only the log line above.
            if (clazz != null) {
                Method method = clazz.getDeclaredMethod("getInstance");
                method.setAccessible(true);
                // getInstance is static, so invoke ignores the receiver passed to it.
                Object object = method.invoke(clazz);
                method = clazz.getDeclaredMethod("uploadEventWithoutTaskId", Context.class, String.class, Map.class);
                method.invoke(object, appContext, eventKey, params);
                Logger.d("uploadEventWithoutTaskId eventKey=" + eventKey + " hint=" + params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }
    }
}
