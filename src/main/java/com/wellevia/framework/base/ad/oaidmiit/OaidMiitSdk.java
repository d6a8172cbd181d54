/*
 * Fetches advertising identifiers through a helper library that it reaches only by reflection, so
 * the code runs whether or not that library is bundled. fetchAdvertiseId finds which listener
 * interface the helper's InitSdk method accepts, builds a dynamic proxy for it backed by
 * SupportCallbackHandler, and calls InitSdk. The returned code is cached, and the identifiers
 * arrive later through the proxy's OnSupport call. Results reach the inherited onSuccess and
 * onFailure, and the inherited context is used throughout.
 */
package com.wellevia.framework.base.ad.oaidmiit;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.framework.base.ad.BaseAdvertiseIdSource;
import com.wellevia.framework.base.ad.DeviceConstants;
import com.wellevia.framework.base.log.BaseLogUtil;
import com.brimemex.framework.base.reflect.Reflect;
import com.wellevia.framework.base.utils.CacheUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此类用于获取OAID，需要接入工信部的库
 *
 */
public class OaidMiitSdk extends BaseAdvertiseIdSource {

    private static final String TAG = "---OdidImpl---";
    private static final String HELPER_CLASS_NAME = "com.bun.miitmdid.core.MdidSdkHelper";
    /**
     * Matching is by exact name against InitSdk's parameter types; the third entry is the only one
     * that skips the JLibrary.InitEntry call in resolveListenerClass.
     */
    private static final String[] LISTENER_CLASS_NAMES = {
            "com.bun.miitmdid.core.IIdentifierListener",
            "com.bun.supplier.IIdentifierListener",
            "com.bun.miitmdid.interfaces.IIdentifierListener",
    };
    /**
     * Instance-level guard, so JLibrary.InitEntry runs at most once per object even across
     * repeated fetches or several matching overloads.
     */
    private AtomicBoolean entryInitialized = new AtomicBoolean(false);

    /**
     * True only if the helper class loads; the listener type is not checked and nothing in the
     * library is called.
     */
    public static boolean isSdkPresent() {
        try {
            Class.forName(HELPER_CLASS_NAME);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Scans every public InitSdk overload and returns the last listed parameter type that matches,
     * null when none matches.
     */
    private Class<?> resolveListenerClass() {
        Class<?> listenerClass = null;
        try {
            Class<?> helperClass = Class.forName(HELPER_CLASS_NAME);
            Method[] methods = helperClass.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("InitSdk")) {
                    Class<?>[] parameters = method.getParameterTypes();
                    for (Class<?> param : parameters) {
                        if (Arrays.asList(LISTENER_CLASS_NAMES).contains(param.getName())) {
                            BaseLogUtil.d(TAG + "IIdentifierListener Type: " + param.getName());
                            listenerClass = Class.forName(param.getName());
                            // For any listener type other than the third name, JLibrary.InitEntry
                            // is invoked before InitSdk; compareAndSet lets only the first such
                            // match make the call.
                            if (!param.getName().equals(LISTENER_CLASS_NAMES[2])) {
                                if (entryInitialized.compareAndSet(false, true)) {
                                    BaseLogUtil.d(TAG + "JLibrary.InitEntry()");
                                    Reflect.invokeStaticMethod(Class.forName("com.bun.miitmdid.core.JLibrary"), "InitEntry", new Class[]{Context.class}, new Object[]{context});
                                }
                            }
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // A missing helper, listener or JLibrary class makes the whole lookup null, even if a
            // listener had already matched.
            BaseLogUtil.d(TAG + e.getMessage());
            return null;
        }
        return listenerClass;
    }

    @Override
    public String getSource() {
        return "MiitSDK";
    }

    @Override
    protected void fetchAdvertiseId() throws Exception {
        try {
            Class<?> listenerClass = resolveListenerClass();
            if (listenerClass == null) {
                onFailure("IIdentifierListener ClassNotFound");
                return;
            }

            InvocationHandler handler = new SupportCallbackHandler();
            // All listener behaviour comes from SupportCallbackHandler; the proxy uses this
            // class's loader to implement the reflectively found interface.
            Object proxy = Proxy.newProxyInstance(OaidMiitSdk.class.getClassLoader(), new Class[]{listenerClass}, handler);

            // Looked up by the exact signature (Context, boolean, listener), so the resolved
            // listener type must be the one this overload declares.
            Integer errorCode =
                    (Integer) Reflect.invokeStaticMethod(Class.forName(HELPER_CLASS_NAME), "InitSdk", new Class[]{Context.class, boolean.class, listenerClass}, new Object[]{context, true, proxy});

            BaseLogUtil.d(TAG + "Miit response: " + errorCode);

            // Cached before it is judged; OnSupport later overwrites it with UNKNOWN_VALUE on
            // success.
            CacheUtils.setCoreMiitErrorCode(context, String.valueOf(errorCode));

            // Only these two codes avoid an immediate failure; success is never reported here,
            // only from OnSupport.
            if (errorCode != 1008613 && errorCode != 1008614) {
                onFailure("Miit Response Error: " + errorCode);
            }

        } catch (Exception e) {
            // -1 is cached when reflection or InitSdk throws.
            CacheUtils.setCoreMiitErrorCode(context, "-1");
            onFailure("Miit Exception: " + e.getMessage());
        }
    }

    class SupportCallbackHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // args[0] is the supported flag and args[1] the object whose getOAID, getVAID and
            // getAAID getters are read reflectively.
            if ("OnSupport".equals(method.getName())) {
                try {
                    Object supportedObj = args[0];
                    if (supportedObj instanceof Boolean && (Boolean) supportedObj) {
                        Object helperObj = args[1];
                        Class<?> helperClass = helperObj.getClass();
                        CacheUtils.setCoreMiitErrorCode(context, DeviceConstants.UNKNOWN_VALUE);
                        String oaid = (String) helperClass.getMethod("getOAID").invoke(helperObj);
                        String vaid = (String) helperClass.getMethod("getVAID").invoke(helperObj);
                        String aaid = (String) helperClass.getMethod("getAAID").invoke(helperObj);
                        // Empty identifiers leave earlier cached values in place, yet onSuccess
                        // still receives the OAID as returned, even when empty.
                        if (!TextUtils.isEmpty(oaid)) {
                            CacheUtils.setMiitOAID(context, oaid);
                        }
                        if (!TextUtils.isEmpty(vaid)) {
                            CacheUtils.setMiitVAID(context, vaid);
                        }
                        if (!TextUtils.isEmpty(aaid)) {
                            CacheUtils.setMiitAAID(context, aaid);
                        }
                        onSuccess(oaid);
                    } else {
                        onFailure("OnSupport return false");
                    }
                } catch (Exception e) {
                    onFailure("Miit Exception: " + e.getMessage());
                }
            } else if ("equals".equals(method.getName()) && args != null && args.length == 1) {
                // equals is answered by proxy identity; other non-OnSupport calls such as hashCode
                // or toString are run on this handler object.
                return proxy == args[0];
            } else {
                return method.invoke(this, args);
            }
            return null;
        }
    }
}
