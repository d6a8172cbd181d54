/*
 * Finds a web view owned by the UniWebView plugin, together with its web client, by reading the
 * plugin's private fields through reflection. It registers both with ActivitySDK, and it can also
 * hide such a view by its name. bindUniWebViewToBridge drives the lookup on the main thread, going
 * from getUniWebView to getUniWebViewClient and then to ActivitySDK.setUniWebView. Every
 * reflective step catches and prints its own exceptions, so a missing plugin class or renamed
 * field yields null or a no-op instead of a crash.
 */
package com.tortatix.activity.uniwebview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.onevcat.uniwebview.ContainerManager;
import com.onevcat.uniwebview.UniWebView;
import com.onevcat.uniwebview.UniWebViewClient;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.utils.ClassUtils;
import com.tortatix.activity.utils.Const;
import com.tortatix.activity.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UniWebViewManager {
    /**
     * The holder's static field is set when the holder class is first initialized, which happens
     * on the first getInstance call, giving one lazily created shared instance.
     */
    private static class InstanceHolder {
        private static final UniWebViewManager instance = new UniWebViewManager();
    }

    public static UniWebViewManager getInstance() {
        return InstanceHolder.instance;
    }

    private UniWebView getUniWebView() {
        UniWebView uniWebView = null;
        try {
            Class<?> clz = ClassUtils.forName("com.onevcat.uniwebview.ContainerManager");
            Logger.d(Const.LOG_TAG, "getUniWebView clz" + clz);
            // A fresh instance is built only to read the private instance field, whose value then
            // replaces it with the plugin's shared manager.
            ContainerManager containerManager = (ContainerManager) clz.getConstructor().newInstance();
            Field instanceFiled = clz.getDeclaredField("instance");
            instanceFiled.setAccessible(true);
            containerManager = (ContainerManager) instanceFiled.get(containerManager);

            Field containersField = clz.getDeclaredField("containers");
            containersField.setAccessible(true);
            Logger.d(Const.LOG_TAG, "getUniWebView f: " + containersField.getName());
            HashMap<String, ?> hashMap = (HashMap<String, ?>) containersField.get(containerManager);
            Logger.d(Const.LOG_TAG, "getUniWebView hashMap: " + hashMap.size());

            String name = null;
            // Only the first key is taken: with several open containers, the one chosen follows
            // HashMap iteration order, and an empty map leaves name null.
            for (String key : hashMap.keySet()) {
                name = key;
                Logger.d(Const.LOG_TAG, "getUniWebView name: " + name);
                break;
            }

            // The lookup goes through the Kotlin companion accessor, not the reflected manager,
            // and uses only the key found above.
            uniWebView = ContainerManager.Companion.getInstance().getUniWebViewContainer(name).getWebView();
            Logger.d(Const.LOG_TAG, "getUniWebView uniWebView: " + uniWebView.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniWebView;
    }

    private UniWebViewClient getUniWebViewClient(UniWebView uniWebView) {
        if (uniWebView == null) {
            return null;
        }
        UniWebViewClient uniWebViewClient = null;
        try {
            Class<?> uniWebViewClz = ClassUtils.forName("com.onevcat.uniwebview.UniWebView");
            Logger.d(Const.LOG_TAG, "getUniWebViewClient clz " + uniWebViewClz);
            // _webClient is a private field of UniWebView; if it is absent or renamed, the
            // exception is printed and null is returned.
            Field uniWebViewClientField = uniWebViewClz.getDeclaredField("_webClient");
            uniWebViewClientField.setAccessible(true);
            uniWebViewClient = (UniWebViewClient) uniWebViewClientField.get(uniWebView);
            Logger.d(Const.LOG_TAG, "getUniWebViewClient uniWebViewClient " + uniWebViewClient.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uniWebViewClient;
    }


    public void bindUniWebViewToBridge() {
        // Work is posted to the main looper because Android web views must be touched on the UI
        // thread, so the caller returns before the binding happens.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    UniWebView uniWebView = getUniWebView();
                    UniWebViewClient uniWebViewClient = getUniWebViewClient(uniWebView);

                    if (uniWebView != null) {
                        // Casting through Object lets the compiler accept these types; the real
                        // check happens at run time, and a failure lands in the catch below. The
                        // client may be null if only its own lookup failed.
                        ActivitySDK.getInstance().setUniWebView((android.webkit.WebView) (Object) uniWebView, (WebViewClient) (Object) uniWebViewClient);
                    } else {
                        Logger.d(Const.LOG_TAG, "bindUniWebViewToBridge uniWebView is null!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void closeUniWebView(android.webkit.WebView webView) {
        Logger.d("closeUniWebView  webView: " + webView);
        try {
            Class<?> uniWebViewClz = ClassUtils.forName("com.onevcat.uniwebview.UniWebView");
            Logger.d("closeUniWebView uniWebViewClz: " + uniWebViewClz);
            if (uniWebViewClz == null) {
                return;
            }
            String uniWebViewName = null;
            // The name is read from the passed WebView, so that object must be a UniWebView; a
            // null or empty name stops here without hiding anything.
            Field uniWebViewNameField = uniWebViewClz.getDeclaredField("name");
            if (uniWebViewNameField
                    != null) {
                uniWebViewNameField.setAccessible(true);
                uniWebViewName = (String) uniWebViewNameField.get(webView);
                Logger.d("closeUniWebView UniWebView name: " + uniWebViewName);
                if (TextUtils.isEmpty(uniWebViewName)) {
                    return;
                }
            }
            Class<?> uniInterfaceClz = ClassUtils.forName("com.onevcat.uniwebview.UniWebViewInterface");
            Logger.d("closeUniWebView uniInterfaceClz: " + uniInterfaceClz);
            if (uniInterfaceClz != null) {
                Method method = uniInterfaceClz.getMethod("hide", String.class, boolean.class, int.class, float.class, String.class);
                // hide is static, so the receiver is null, and the name found above selects which
                // view to hide.
                method.invoke(null, uniWebViewName, false, 0, 200f, "name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
