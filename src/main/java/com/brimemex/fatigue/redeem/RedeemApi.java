/*
 * Singleton entry point that checks a redeem code for a game role on the server and reports the
 * outcome to the caller and to RedeemEventReporter. init stores the app id, key and channel that
 * every verify request sends. The short verifyRedeemCode overload forwards to the full one with no
 * extra map; that one logs and calls doRedeemVerify. The request runs through RedeemVerifyTask,
 * and each outcome becomes a verifyRedeem(boolean, message) call.
 */
package com.brimemex.fatigue.redeem;

import android.content.Context;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.certify.util.ToastUtil;
import com.brimemex.fatigue.redeem.net.RedeemVerifyTask;
import com.brimemex.fatigue.redeem.open.IVerifyRedeemCallback;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.NetworkUtil;

import java.util.HashMap;

/**
 * 兑换码接口
 */
public class RedeemApi {

    /***** 变量 ********************************************************************************************************/
    private int mAppId;
    private int mChannelId;
    private String mAppKey;
    /***** 构造和初始化相关  *******************************************************************************************/

    private static class SingletonHolder {
        /**
         * The holder idiom creates the instance only when getInstance first runs and relies on
         * class initialization to create it once.
         */
        public static final RedeemApi instance = new RedeemApi();
    }

    private RedeemApi() {
    }

    public static RedeemApi getInstance() {
        return RedeemApi.SingletonHolder.instance;
    }


    /**
     * Without this call, requests go out with app id and channel 0 and a null key.
     */
    public void init(int appId, String appKey, int channelId) {
        mAppId = appId;
        mAppKey = appKey;
        mChannelId = channelId;
    }



    /***** 验证兑换码，外部接口  ***************************************************************************************/
    /**
     * 核心接口，调用接口进行验证
     */
    public void verifyRedeemCode(Context context, String oneUserId, String oneToken, String roleId,
                                 String roleLevel, String roleVipLevel, int serverId,
                                 String redeemCode, IVerifyRedeemCallback callback) {

        FatigueLog.logDebug("FatiguePlatform", "verifyRedeemCode userId=" + oneUserId);
        verifyRedeemCode(context, oneUserId, oneToken, roleId, roleLevel, roleVipLevel, serverId, redeemCode, null, callback);
    }

    /**
     * 核心接口，调用接口进行验证
     */
    public void verifyRedeemCode(Context context, String oneUserId, String oneToken, String roleId,
                                 String roleLevel, String roleVipLevel, int serverId,
                                 String redeemCode, HashMap<String, String> extraMap, IVerifyRedeemCallback callback) {

        // A null callback is only logged; the request still runs, and only the logs and events
        // record its result.
        if (null == callback) {
            // 只记录Error日志
            FatigueLog.logError("FatiguePlatform", "verifyRedeemCode IVerifyRedeemCodeCallback can't be NULL!!!");
        }
        FatigueLog.logDebug("FatiguePlatform", "verifyRedeemCode userId=" + oneUserId + " roleId=" + roleId
                + " roleLevel=" + roleLevel + " roleVipLevel=" + roleVipLevel + " serverId=" + serverId + " redeemCode=" + redeemCode
                + " extraMap=" + extraMap);

        doRedeemVerify(context, oneUserId, oneToken, roleId, roleLevel, roleVipLevel, serverId, redeemCode, extraMap, callback);
    }

    /**
     * 执行兑换码校验请求
     */
    private void doRedeemVerify(Context context, final String userId, String oneToken, final String roleId,
                                String roleLevel, String roleVipLevel, int serverId,
                                final String redeemCode, HashMap<String, String> extraMap, final IVerifyRedeemCallback callback) {
        // 校验网络连接
        int networkType = NetworkUtil.getInstance(context).getActiveNetworkType();
        // -1 means no active network: the user gets a toast and the method returns without calling
        // callback, so a caller waiting on verifyRedeem gets no answer.
        if (networkType == -1) {
            FatigueLog.logDebug("FatiguePlatform", "doRedeemVerify Network error");
            ToastUtil.showToast(context, "网络连接不可用，请检查您当前的网络连接是否正常.");
            return;
        }
        RedeemVerifyTask.create(context, mAppId, mAppKey, mChannelId, roleId, roleLevel,
                roleVipLevel, serverId, userId, oneToken, redeemCode, extraMap, new RequestCallback<BaseResponseCommon>() {
            @Override
            public void onSuccess(BaseResponseCommon baseResponseCommon, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doRedeemVerify onSuccess code="
                        + JsonUtil.toJson2(baseResponseCommon) + " msg=" + msg);
                if (null != callback) {
                    callback.verifyRedeem(true, msg);
                }
                // 埋点
                RedeemEventReporter.INSTANCE.reportVerifySuccess(context, userId, roleId, redeemCode);
            }

            @Override
            public void onFail(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doRedeemVerify onFail code=" + code + " msg=" + msg);
                if (null != callback) {
                    callback.verifyRedeem(false, msg);
                }
                // 埋点
                RedeemEventReporter.INSTANCE.reportVerifyFail(context, userId, roleId, redeemCode);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doRedeemVerify onError code=" + code + " msg=" + msg);
                if (null != callback) {
                    // Code -5 is treated as a timeout: the caller gets a fixed retry-later message
                    // instead of msg, and no failure event is sent. Other error codes pass msg
                    // through and do report a failure.
                    callback.verifyRedeem(false, code == -5 ? "兑换失败，验证超时，请稍后重试" : msg);
                }
                // 验证超时不埋点
                if (code != -5) {
                    RedeemEventReporter.INSTANCE.reportVerifyFail(context, userId, roleId, redeemCode);
                }
            }
        }).execute();
    }

}
