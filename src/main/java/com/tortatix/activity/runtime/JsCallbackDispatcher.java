/*
 * Single shared dispatcher that stores cached web page state per role and URL and relays page-show
 * results. cachePage writes a JSON record into SpCache under an MD5 key built from the role id and
 * the normalized URL. shouldShow rebuilds the same key to read that record back and hides a page
 * whose record has not expired. notifySuccess and notifyFail tell the config's JS action listener
 * the outcome, then fire the show listener stored by setShowListener one time.
 */
package com.tortatix.activity.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.models.CachedWebPage;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.SignUtils;
import com.tortatix.activity.utils.SpCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackDispatcher {

    /**
     * Set by setShowListener and cleared after one notification, so each registered listener hears
     * at most one result.
     */
    private ActivitySDK.OnShowActivityListByTypeListener showListener;

    private static class ControllerHolder {
        private static JsCallbackDispatcher instance = new JsCallbackDispatcher();
    }

    public static JsCallbackDispatcher getInstance() {
        return ControllerHolder.instance;
    }

    /**
     * Returns "" when there is no context or no stored user info; optString also yields "" when
     * roleId is absent.
     */
    private String getRoleId(Context activity) {
        if (activity != null) {
            JSONObject gameUserInfo =
                    GameUserInfoHolder.getInstance().getGameUserInfo(activity);
            return gameUserInfo != null ? gameUserInfo.optString("roleId") : "";
        }
        return "";
    }

    /**
     * The hashed input is roleId + "_" + normalized url, so role "r1" gives "r1_<url>" and no role
     * gives "_<url>", which keeps records separate per role. cachePage and getCachedResult must
     * pass the same url for their keys to match.
     */
    private String buildCacheKey(Context activity, String url) {
        StringBuilder builder = new StringBuilder();
        String roleId = getRoleId(activity);
        if (!TextUtils.isEmpty(roleId)) {
            Logger.d("wp_log_console", "generateCacheKey roleId:" + roleId);
            builder.append(roleId);
        }
        builder.append("_");
        if (!TextUtils.isEmpty(url)) {
            Logger.d("wp_log_console", "generateCacheKey url:" + url);
            builder.append(NetworkUtils.normalizeUrl(url));
        }

        return SignUtils.md5(builder.toString());
    }

    /**
     * Malformed percent escapes such as "%zz" make URLDecoder throw IllegalArgumentException, and
     * the input is then returned unchanged.
     */
    private String decodeUrl(String url) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * If a put throws, the JSON built so far is still returned, possibly without the later fields.
     */
    private String toJson(CachedWebPage model) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", decodeUrl(model.getUrl()));
            json.put("disable", model.isDisable());
            json.put("expireTime", model.getExpireTime());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Fields absent from the JSON map to null, and malformed JSON gives an empty map.
     */
    private Map<String, Object> parseToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                map.put("url", object.opt("url"));
                map.put("expireTime", object.opt("expireTime"));
                map.put("disable", object.opt("disable"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private String getCachedResult(Context activity, String url) {
        // An empty url or a null context returns "" without touching SpCache.
        if (TextUtils.isEmpty(url) || activity == null) {
            return "";
        }

        String key = buildCacheKey(activity, url);
        String result = SpCache.getInstance(activity).getString(key);
        Logger.d("wp_log_console", "TakePicManager key->" + key + " result->" + result);

        return result;
    }

    public void cachePage(Context activity, CachedWebPage model) {
        if (activity != null && model != null) {
            String result = toJson(model);
            String key = buildCacheKey(activity, model.getUrl());
            Logger.d("wp_log_console", "cache key->" + key + "  result->" + result);
            SpCache.getInstance(activity).putString(key, result);
        }
    }

    public void notifySuccess(ActivityConfig mConfig) {
        if (mConfig != null && mConfig.mOnJsActionListener != null) {
            Logger.d("wp_log_console", "mOnJsActionListener.onJsAction");
            // Fixed payload reporting resultType 1, and the callback passed ignores any reply.
            String jsonStr = "{\"type\":\"openPaiLianTu\",\"data\":{\"resultType\":1},\"funcname\":\"custom\"}";
            mConfig.mOnJsActionListener.onJsAction(jsonStr, new ResultCallBack() {
                @Override
                public void onResult(String s) {

                }

                @Override
                public void onResultMap(HashMap<String, Object> hashMap) {

                }
            });
        }

        if (showListener != null) {
            Logger.d("wp_log_console", "showWebViewSuccess onSuccess");
            showListener.onSuccess();
            // Clearing after the call means a later notify reaches no listener until
            // setShowListener is called again.
            this.showListener = null;
        }
    }

    public void notifyFail(ActivityConfig mConfig, int code, String message) {
        if (mConfig != null && mConfig.mOnJsActionListener != null) {
            Logger.d("wp_log_console", "mOnJsActionListener.onJsAction");
            // Same payload as notifySuccess except resultType is 0.
            String jsonStr = "{\"type\":\"openPaiLianTu\",\"data\":{\"resultType\":0},\"funcname\":\"custom\"}";
            mConfig.mOnJsActionListener.onJsAction(jsonStr, new ResultCallBack() {
                @Override
                public void onResult(String s) {

                }

                @Override
                public void onResultMap(HashMap<String, Object> hashMap) {

                }
            });
        }

        if (showListener != null) {
            Logger.d("wp_log_console", "showWebViewFail onFail");
            showListener.onFail(code, message);
            this.showListener = null;
        }
    }

    public void setShowListener(ActivitySDK.OnShowActivityListByTypeListener listener) {
        this.showListener = listener;
    }

    public ActivitySDK.OnShowActivityListByTypeListener getShowListener() {
        return showListener;
    }

    /**
     * Returns false only when the context is non-null, kgDisable is exactly "1", a cached record
     * exists and its expireTime is later than now. Every other case returns true.
     */
    public boolean shouldShow(Context activity, String url, Map<String, String> params) {
        try {
            // params is read only when the context is non-null, so a null map with a null context
            // still returns true.
            if (activity != null && params.containsKey("kgDisable")) {

                String kgDisable = params.get("kgDisable");
                if (!TextUtils.isEmpty(kgDisable) && "1".equals(kgDisable)) {
                    String result = getCachedResult(activity, url);
                    if (!TextUtils.isEmpty(result)) {
                        Map<String, Object> map = parseToMap(result);
                        // A record without expireTime maps to null, String.valueOf turns that into
                        // "null", parseLong throws, and the catch below lets the page show.
                        // Example: expireTime 5000 with now 4000 hides the page, and at now 5000
                        // it shows.
                        long expireTime = Long.parseLong(String.valueOf(map.get("expireTime")));
                        if (expireTime > System.currentTimeMillis()) {
                            Logger.e("wp_log_console", "takePicManager is work");
                            return false;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return true;
    }
}
