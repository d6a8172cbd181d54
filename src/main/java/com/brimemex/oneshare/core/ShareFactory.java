/*
 * Builds share handlers by reflection: init stores the shared parameter map, and create
 * instantiates a handler class through its no-argument constructor, then passes it the activity
 * and that map.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.Map;

public class ShareFactory {
	/**
     * 自定义参数，创建分享实现时传入
     */
    private static Map<String, ShareParam> handlers = null;

    /**
     * Handlers created before init is called receive a null map.
     */
    public static <T extends Initializer> T create(Class<T> type, Activity activity) {
        T ret = null;
        try {
            ret = type.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        assert ret != null;
        ret.initialize(activity, handlers);
        return ret;
    }

    public static void init(Map<String, ShareParam> handleMap) {
        handlers = handleMap;
        //qq空间设置是否需要运行时权限授权
        try {
        	// Reflection lets this run without that class present; if it is absent, the exception
        	// is printed and ignored.
        	Class<?> TencentCls= Class.forName("com.tencent.tauth.Tencent");
        	Method setIsPermissionGranted=TencentCls.getDeclaredMethod("setIsPermissionGranted", boolean.class);
        	setIsPermissionGranted.invoke(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public interface Initializer {
        void initialize(Activity activity, Map<String, ShareParam> handlers);
    }
}
