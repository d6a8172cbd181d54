/*
 * Reads an Android system property by calling the static android.os.SystemProperties.get(String)
 * through reflection, using one lazily created shared instance.
 */
package com.wellevia.dfga.sdk.utils;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public final static SystemPropertyReader getInstance() {
        return SystemPropertyReader.InstanceHolder.instance;
    }

    private SystemPropertyReader() {
    }

    public String getProperty(String propertyName) {
        String property = null;

        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", new Class[]{String.class});
            // The receiver is null because the method is static. Any lookup or invocation failure
            // is swallowed, and getProperty then returns null.
            Object obj = method.invoke(null, new Object[]{propertyName});
            if (obj != null) {
                property = (String) obj;
            }
        } catch (Exception e) {
            // Suppress exception
        }

        return property;
    }

    private static abstract class InstanceHolder {
        private static final SystemPropertyReader instance = new SystemPropertyReader();
    }
}
