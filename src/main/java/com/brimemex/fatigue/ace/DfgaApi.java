/*
 * Enum singleton that sends analytics events through DfgaPlatform, both under event type 12. The
 * detection event carries the caller's map of details, and SwitchGuardDomain carries an empty map.
 * Both call getApplicationContext on the given context, so that context must be non-null.
 */
package com.brimemex.fatigue.ace;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

public enum DfgaApi {
    INSTANCE;

    public void uploadTencentAce(Context context, Map<String, String> extraInfo) {
        FatigueLog.logDebug("FatiguePlatform", "AceDfgaApi tencentAce");
        String eventName = "tencentAce";
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, eventName, extraInfo);
    }

    public void uploadSwitchGuardDomain(Context context) {
        FatigueLog.logDebug("FatiguePlatform", "AceDfgaApi switchGuardDomain");
        String eventName = "SwitchGuardDomain";
        Map<String, String> map = new HashMap<>(1);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, eventName, map);
    }
}
