/*
 * Loads a class by name, printing the error and returning null when it cannot be found or defined.
 */
package com.tortatix.activity.utils;

public class ClassUtils {

    public static Class<?> forName(String className) {
        Class<?> loadClass = null;
        try {
            loadClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        return loadClass;
    }

}
