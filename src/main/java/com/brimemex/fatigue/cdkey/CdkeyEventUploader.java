/*
 * Sends the activation dialog's analytics events through DfgaPlatform's uploadEvent. Each method
 * writes a debug log, builds a string map of event data and uploads it under a fixed event name
 * with the same event type 12, passing the application context of the caller's context. Only the
 * retry-view and verify events carry data; the others upload an empty map.
 */
package com.brimemex.fatigue.cdkey;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

public enum CdkeyEventUploader {
    INSTANCE;

    public void reportOpenCdkeyView(Context context) {
        FatigueLog.logDebug("FatiguePlatform", "uploadOpenCdKeyView ");
        Map<String, String> dataMap = new HashMap<String, String>(1);
        // The context must not be null, since its application context is read before uploading.
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "openCDKeyView", dataMap);
    }

    public void reportClickSubmitButton(Context context) {
        FatigueLog.logDebug("FatiguePlatform", "uploadClickCDKeySubmitButton ");
        Map<String, String> dataMap = new HashMap<String, String>(1);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "clickCDKeySubmitButton", dataMap);
    }

    /**
     * Reason and code are stored as strings; the dialog passes -1 with a fixed message when it
     * finds no network before querying, 0 when a query succeeds without a result, and the
     * request's own code otherwise.
     */
    public void reportOpenRetryView(Context context, String msg, int code) {
        FatigueLog.logDebug("FatiguePlatform", "uploadOpenCDKeyRetryView " + msg);
        Map<String, String> dataMap = new HashMap<String, String>(1);
        dataMap.put("reason", msg);
        dataMap.put("code", String.valueOf(code));
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "openCDKeyRetryView", dataMap);
    }

    public void reportClickRetryButton(Context context) {
        FatigueLog.logDebug("FatiguePlatform", "uploadClickCDKeyRetryButton ");
        Map<String, String> dataMap = new HashMap<String, String>(1);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "clickCDKeyRetryButton", dataMap);
    }

    public void reportClickCloseButton(Context context) {
        FatigueLog.logDebug("FatiguePlatform", "uploadClickCDKeyCloseButton");
        Map<String, String> dataMap = new HashMap<String, String>(1);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "clickCDKeyCloseButton", dataMap);
    }

    /**
     * Both verify events carry the user id and the code as entered after trimming, and also write
     * them to the debug log.
     */
    public void reportVerifySuccess(Context context, String uid, String cdkey) {
        FatigueLog.logDebug("FatiguePlatform", "uploadVerifyCDKeySuccess uid=" + uid + " CDKey=" + cdkey);
        Map<String, String> dataMap = new HashMap<String, String>(2);
        dataMap.put("uid", uid);
        dataMap.put("cdkey", cdkey);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "verifyCDKeySuccess", dataMap);
    }

    /**
     * Sent for both onFail and onError of the exchange request, after the callback has been told.
     */
    public void reportVerifyFail(Context context, String uid, String cdkey) {
        FatigueLog.logDebug("FatiguePlatform", "uploadVerifyCDKeyFail uid=" + uid + " CDKey=" + cdkey);
        Map<String, String> dataMap = new HashMap<String, String>(2);
        dataMap.put("uid", uid);
        dataMap.put("cdkey", cdkey);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "verifyCDKeyFail", dataMap);
    }
}
