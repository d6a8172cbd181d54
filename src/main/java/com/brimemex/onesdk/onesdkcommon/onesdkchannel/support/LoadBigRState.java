/*
 * Queries the BigR state through the platform singleton and reports it asynchronously. When the
 * query completes, the state code and message are logged, turned into a JSON string by
 * getBigRoleInfo and passed to the first listener with result code 0.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询 BigR 状态
 */
public class LoadBigRState implements SupportFunction {

    private static final String TAG = "LoadBigRState";

    @Override
    public void callFunction(final Activity activity, OneSDKParam onesdkParam, final IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().loadBigRState(activity, new EvdavanPlatform.OnBigRQueryStateListener() {

            @Override
            public void onQueryComplete(int stateCode, String message) {
                LogUtil.d(TAG, "onQueryComplete: code = " + stateCode + " msg is " + message);

                // Only the first listener is notified. With a null or empty listener array the
                // result is logged and then dropped.
                if (null != listeners && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(0,
                            getBigRoleInfo(stateCode, message));
                }
            }
        });
    }


    private String getBigRoleInfo(int code, String msg){
        JSONObject r = new JSONObject();
        try {
            // Any code other than 1 becomes 0, so a state code of 1 gives statusCode 1 while 2 or
            // -1 give 0. The raw code survives only in the log line above.
            r.put("statusCode", code == 1 ? 1 : 0);
            r.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r.toString();
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_loadBigRState";
    }

}
