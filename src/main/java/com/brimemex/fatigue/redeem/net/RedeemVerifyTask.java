/*
 * Builds a redeem-code verification request from the user, role, server and code fields and runs
 * it through BaseTask against the verify endpoint, with RedeemRequestManager as the sender. create
 * fills a RequestCommon and an optional extra map. Responses go down one of three callback paths:
 * onSuccess for server code 0, onFail for any other server code, and onError for transport
 * failures.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.redeem.net.bean.RedeemVerifyBean;
import com.brimemex.fatigue.request.BaseTask;
import com.brimemex.fatigue.util.FatigueLog;

import java.util.HashMap;

import org.json.JSONObject;

public class RedeemVerifyTask extends BaseTask<RedeemVerifyBean> {
    private static String verifyUrl = "https://api.example/c/api/redeemCode/verify";
    private RequestCommon common;
    private RequestCallback callback;

    /**
     * 兑换码校验
     */
    public static RedeemVerifyTask create(Context context, int appId, String appVersion, int channel, String roleId, String roleLevel, String roleVipLevel, int serverId, String userId, String token, String redeemCode, HashMap<String, String> extra, RequestCallback callback) {
        RequestCommon common = new RequestCommon(appId, channel);
        common.setUserId(userId);
        common.setToken(token);
        common.setRoleId(roleId);
        common.setRoleLevel(roleLevel);
        common.setRoleVipLevel(roleVipLevel);
        common.setServerId(serverId);
        common.setRedeemCode(redeemCode);
        common.setUserType("oneSdk");

        // Extra is sent only when it is non-null and non-empty, as a JSON object string; for
        // example, {level=5} becomes {"level":"5"}. If the conversion fails, the stack trace is
        // printed and the request is sent without it.
        if (null != extra && extra.size() > 0) {
            try {
                FatigueLog.logDebug("FatiguePlatform", "VerifyRedeemTask extraMap=" + extra.toString());
                JSONObject json = new JSONObject(extra);
                String extraJson = json.toString();
                FatigueLog.logDebug("FatiguePlatform", "VerifyRedeemTask extra=" + extraJson);
                common.setRedeemExtra(extraJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new RedeemVerifyTask(context, appVersion, common, callback);
    }

    private RedeemVerifyTask(Context context, String appVersion, RequestCommon common, RequestCallback callback) {
        super(context, appVersion, verifyUrl, RedeemVerifyBean.class);
        // Java requires super to run first, so the sender present after super is stopped and then
        // replaced by one that signs with SignUtil and attaches device info.
        requestSender.stop();
        requestSender = new RedeemRequestManager(context);
        this.common = common;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(RedeemVerifyBean response) {
        FatigueLog.logDebug("FatiguePlatform", "code: " + response.getCode() + ", message: " + response.getMsg());
        // A parsed response with a nonzero code is passed to onFail with that code and message,
        // not to onSuccess.
        if (response.getCode() == 0) {
            callback.onSuccess(response, response.getMsg());
        } else {
            callback.onFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError error) {
        // ErrorCodes maps the Volley error to an int code, and a null error passes a null message.
        int errorCode = ErrorCodes.toErrorCode(error);
        FatigueLog.logDebug("FatiguePlatform", "code: " + errorCode + ", result: " + error);
        callback.onError(errorCode, error == null ? null : error.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return common;
    }

}
