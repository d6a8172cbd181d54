/*
 * Reflection helpers that look up declared fields and write values into them, including final
 * ones.
 */
package com.brimemex.fatigue.certify.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil
{
    /**
     * Returns the field made accessible, or null when the class itself does not declare it;
     * inherited fields are not searched.
     */
    public static Field getDeclaredField(Class<?> clazz, String fieldName)
    {
        try
        {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
        }
        return null;
    }


    public static boolean setFieldValue(Object object, Field field, Object value)
    {
        try
        {
            // 如果用final修饰，则通过accessFlags去掉final修饰符
            if (Modifier.isFinal(field.getModifiers()))
            {
                // Clears FINAL in the Field's own accessFlags so the set below works on final
                // fields; if that internal field is absent, the exception is caught and false is
                // returned.
                Field accessFlags = Field.class.getDeclaredField("accessFlags");
                accessFlags.setAccessible(true);
                accessFlags.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            }

            // 改变accessible的状态,使其可以访问private
            if (!field.isAccessible())
            {
                field.setAccessible(true);
            }


            // 设置field值
            field.set(object, value);
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

}
