/*
 * Uploads analytics events for each step of the scan-login flow through DfgaPlatform: opening the
 * scan view, scan success or failure, tapping confirm, and confirm success or failure. INSTANCE is
 * the enum singleton. Each method writes a debug log, builds a small string map of parameters and
 * sends it under event id 12 with its own event name.
 */
package com.brimemex.fatigue.qrcode;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

public enum ScanEventReporter {

    INSTANCE;


    /**
     * getApplicationContext is taken from whatever Context is passed, so an Activity works too;
     * this event sends an empty map.
     */
    public void reportOpenScanView(Context applicationContext) {
        FatigueLog.logDebug("FatiguePlatform", "openScanViewOnMobileClient");
        Map<String, String> map = new HashMap<>(1);
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "openScanViewOnMobileClient", map);
    }

    /**
     * Sends the scanned uid plus a fixed type of "0"; the map is sized for exactly those two
     * entries.
     */
    public void reportScanSuccess(Context applicationContext, String uid) {
        FatigueLog.logDebug("FatiguePlatform", "scanSuccessOnMobileClient");
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("type", "0");
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "scanSuccessOnMobileClient", map);
    }

    /**
     * The int code is sent as text, so an errorCode of 5 is uploaded as errorcode = "5".
     */
    public void reportScanFail(Context applicationContext, int errorCode) {
        FatigueLog.logDebug("FatiguePlatform", "scanFailOnMobileClient");
        Map<String, String> map = new HashMap<>(1);
        map.put("errorcode", String.valueOf(errorCode));
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "scanFailOnMobileClient", map);
    }

    public void reportClickConfirm(Context applicationContext) {
        FatigueLog.logDebug("FatiguePlatform", "clickScanLoginConfirmButton");
        Map<String, String> map = new HashMap<>(1);
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "clickScanLoginConfirmButton", map);
    }

    public void reportConfirmSuccess(Context applicationContext) {
        FatigueLog.logDebug("FatiguePlatform", "scanLoginConfirmSuccess");
        Map<String, String> map = new HashMap<>(1);
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "scanLoginConfirmSuccess", map);
    }

    public void reportConfirmFail(Context applicationContext, int errorCode) {
        FatigueLog.logDebug("FatiguePlatform", "scanLoginConfirmFail");
        Map<String, String> map = new HashMap<>(1);
        map.put("errorcode", String.valueOf(errorCode));
        DfgaPlatform.getInstance().uploadEvent(applicationContext.getApplicationContext(), 12, "scanLoginConfirmFail", map);
    }

}
