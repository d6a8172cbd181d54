/*
 * Enum singleton that sends redeem-code analytics events through DfgaPlatform. Each method logs
 * the event name and builds a map with the user id plus either the role id and redeem code or a
 * failure code and message. It then uploads the map under event type 12 and that same name, using
 * the given context's application context.
 */
package com.brimemex.fatigue.redeem;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码事件上报
 */
public enum RedeemEventReporter {
    /***** 事件记录枚举 ************************************************************************************************/
    INSTANCE;

    /**
     * 兑换码验证成功
     */
    public void reportVerifySuccess(Context context, String oneUserId, String roleId, String redeemCode) {
        FatigueLog.logDebug("FatiguePlatform", "verifyRedeemCodeSuccess");
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("uid", oneUserId);
        eventMap.put("roleid", roleId);
        eventMap.put("RedeemCode", redeemCode);
        // The event name string here must match the one logged above and the one the receiving
        // side expects.
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "verifyRedeemCodeSuccess", eventMap);
    }

    public void reportVerifyFail(Context context, String oneUserId, String roleId, String redeemCode) {
        FatigueLog.logDebug("FatiguePlatform", "verifyRedeemCodeFail");
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("uid", oneUserId);
        eventMap.put("roleid", roleId);
        eventMap.put("RedeemCode", redeemCode);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "verifyRedeemCodeFail", eventMap);
    }

    public void reportQueryRoleFail(Context context, String oneUserId, int code, String msg) {
        FatigueLog.logDebug("FatiguePlatform", "queryRoleListFail");
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("uid", oneUserId);
        // The code is sent as its decimal string, so -5 becomes "-5".
        eventMap.put("code", String.valueOf(code));
        eventMap.put("msg", msg);
        DfgaPlatform.getInstance().uploadEvent(context.getApplicationContext(), 12, "queryRoleListFail", eventMap);
    }


}
