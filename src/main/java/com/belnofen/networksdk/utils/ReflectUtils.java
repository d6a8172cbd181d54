package com.belnofen.networksdk.utils;

import java.lang.reflect.Field;

/**
 * 读写对象的私有字段（含父类中声明的）
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        // Walks up to Object, so when names are shadowed the field declared nearest the runtime
        // class wins.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            // Any failure, including a null target or a missing field, becomes an unchecked
            // IllegalStateException naming the field.
            throw new IllegalStateException("getFieldValue " + name, e);
        }
    }

    public static void setFieldValue(Object target, String name, Object value) {
        try {
            findField(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            throw new IllegalStateException("setFieldValue " + name, e);
        }
    }
}
