/*
 * Uploads a custom analytics event. callFunction reads the event name and a JSONObject of
 * properties from the parameter map. jsonToMap flattens those properties into string pairs, and
 * onCustomEvent sends them through uploadEvent with task id 1.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.wellevia.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头条上传数据
 */
public class ToutiaoTrackEvent implements SupportFunction {

    private static final int TASK_ID_EVDAVAN = 1;

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        // A missing parameter object, map or event name ends the call quietly. No listener is
        // notified, whether or not the upload happens.
        if (null == onesdkParam) {
            Log.w(TAG, getFunctionName() + " invalid callFunction: onesdkparam is null");
            return;
        }
        HashMap<String, Object> paramsMap = onesdkParam.getOneSDKParam();
        if (null == paramsMap) {
            Log.w(TAG, getFunctionName() + " invalid callFunction: paramsMap is null");
            return;
        }
        String event = (String) paramsMap.get("event");
        if (null != event) {
            // If params_obj is absent, jsonToMap hits the null while reading keys and catches the
            // exception, so the event is uploaded with an empty map.
            onCustomEvent(activity, event, (JSONObject) paramsMap.get("params_obj"));
        }
    }

    private void onCustomEvent(Context context, String eventName, JSONObject jsonObject) {
        Map<String, String> params = jsonToMap(jsonObject);
        DfgaPlatform.getInstance().uploadEvent(context, TASK_ID_EVDAVAN, eventName, params);
    }

    /**
     * json转map
     */
    private static Map<String, String> jsonToMap(JSONObject jsonObject) {
        Map<String, String> params = new HashMap<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is turned into text with String.valueOf, so a property level: 3
                // becomes the pair level and "3", and nested objects become their JSON text.
                params.put(key, String.valueOf(jsonObject.get(key)));
            }
        } catch (Exception e) {
            // Pairs collected before a failure are kept and returned. The error is logged only in
            // debug mode.
            if (OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug()) {
                Log.e(TAG, "jsonToMap: fail", e);
            }
        }
        return params;
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_toutiaoTrackEvent";
    }
}
