/*
 * Looks up the app's resources by name at run time. It does this either through
 * Resources.getIdentifier in the app's own package or by reflecting over the nested classes of the
 * package's R class.
 */
package com.tortatix.activity.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {

	public static int getColor3(Context context, String name) {
		return context.getResources().getColor(getResourceId(context, name, "color"));
	}

	/**
	 * getIdentifier returns 0 when no such resource exists, and getColor3 and getStringValue then
	 * throw Resources.NotFoundException.
	 */
	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	/**
	 * Finds the nested R class whose simple name matches, then the public field with that name,
	 * and returns its static value. It returns null when nothing matches or reflection fails.
	 */
	public static Object getStaticFieldValue(Context context, String fieldName, String parentClassName){//反射获取静态成员变量
		String packageName = context.getPackageName()+"";
		try {
			Class<?> clazz = Class.forName(packageName + ".R");//获取当前类名的Class对象
            Class<?>[] cs = clazz.getClasses();
            for (Class<?> c : cs) {
                String simpleName = c.getSimpleName();
                if (simpleName.equals(parentClassName)) {
                    Field[] fields = c.getFields();
                    for(Field field : fields){//遍历成员变量
                        String name = field.getName();
                        if(name.equals(fieldName)){//获取指定属性的值
                            System.out.println(name);
                            return field.get(null);
                        }
                    }
                }
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getRawId(Context context, String name) {
		return getResourceId(context, name, "raw");
	}

	public static String getStringValue(Context context, String name) {
		return context.getResources().getString(getResourceId(context, name, "string"));
	}

	public static int getStyleableInt(Context context, String name) {
		// Unboxes the result, so a field that is not found throws NullPointerException here.
		return (int) getStaticFieldValue(context, name, "styleable");
	}

	public static int getIdId(Context context, String name) {
		return getResourceId(context, name, "");
	}

	public static int[] getStyleableArray(Context context, String name) {
		// Returns null when the styleable array is not found.
		return (int[]) getStaticFieldValue(context, name, "styleable");
	}
}
