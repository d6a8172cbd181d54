/*
 * Runs one face verification through the Tencent cloud face SDK and reduces its outcome to the
 * three-method FaceVerifyCallback. startFaceVerify builds the SDK input from a server-supplied
 * FacialInitInfo and initialises the SDK. Only after the SDK's login callback succeeds does it
 * start the verification itself, whose result listener maps success, the cancel code and every
 * other error onto the callback. Each stage also uploads an analytics event through
 * DfgaPlatformWrapper, and all of them share one parameter map built from the context's account
 * params. Failure codes are passed on as strings, with synthetic negative codes when the SDK
 * returns no result or no error object.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.bean.FacialInitInfo;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.HashMap;

public class TencentFaceVerifier {

    /**
     * Each branch of the listeners in startFaceVerify calls at most one of these methods, and only
     * when the callback passed in is non-null.
     */
    public interface FaceVerifyCallback {
        void onSuccess();

        void onFail(String errCode, String msg);

        void onCancel();
    }

    /**
     * The outcome is delivered only through the SDK listeners below, never as a return value.
     */
    public static void startFaceVerify(final Context context, FacialInitInfo info, final FaceVerifyCallback callback) {
        // One map serves every event of this run. Failure paths add a msg entry to it before
        // uploading, so that key appears only on the fail events.
        final HashMap<String, String> params2 = AccountParams.forContext(context);
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "initTencentFaceSDKBegin", params2);

        final Bundle info2 = new Bundle();
        // Fields come straight from the server-provided FacialInitInfo; the version string and the
        // GRADE mode are fixed here.
        final WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                info.faceId,
                info.orderNo,
                info.wbAppId,
                "1.0.0",
                info.nonce,
                info.uid,
                info.sign,
                FaceVerifyStatus.Mode.GRADE,
                info.licence);
        LogUtil2.debug("WbCloudFaceVerify", "openCloudFaceService： " + inputData.toString());
        //设置刷脸参数
        info2.putSerializable("inputData", inputData);
        //设置提示框文案
        info2.putString("dialogTitle", ResourceUtil.getString(context, "lib_wbcloud_dialog_tips_title"));
        // Dialog title and text are looked up by resource name through ResourceUtil.
        info2.putString("dialogText", ResourceUtil.getString(context, "lib_wbcloud_dialog_tips_text"));
        //是否开启刷脸log日志
        info2.putBoolean("isEnableLog", LogUtil2.isLogEnabled());

        LogUtil2.debug("WbCloudFaceVerify", "WbCloudFaceVerifySdk initSdk");
        //初始化SDK，错误信息通过WbCloudFaceVerifyLoginListener的失败方法返回
        WbCloudFaceVerifySdk.getInstance().initAdvSdk(context, info2, new WbCloudFaceVerifyLoginListener() {
            /**
             * 登录成功，启动刷脸流程
             */
            @Override
            public void onLoginSuccess() {
                // Verification is started only from this callback, so it never runs when SDK
                // initialisation fails.
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "initTencentFaceSDKSuccess", params2);
                LogUtil2.info("WbCloudFaceVerify", "onLoginSuccess");

                // 启动刷脸流程
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
                    /**
                     * 刷脸完成，返回刷脸结果
                     * @param wbFaceVerifyResult 刷脸结果
                     */
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        // A null result is reported as failure -1002.
                        if (wbFaceVerifyResult != null) {
                            if (wbFaceVerifyResult.isSuccess()) {
                                // The success event is uploaded before the callback runs. The live
                                // rate and similarity scores are only logged afterwards and are
                                // not passed on.
                                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "callBackTencentFaceSDKSuccess", params2);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                LogUtil2.debug("WbCloudFaceVerify", "刷脸成功! " +
                                        "liveRate=" + wbFaceVerifyResult.getLiveRate() +
                                        "; similarity=" + wbFaceVerifyResult.getSimilarity());
                            } else {

                                // A failed result without an error object is reported as -1001.
                                WbFaceError error = wbFaceVerifyResult.getError();
                                if (error != null) {
                                    LogUtil2.debug("WbCloudFaceVerify", "刷脸失败！" +
                                            "domain=" + error.getDomain() +
                                            " ;code= " + error.getCode() +
                                            " ;desc=" + error.getDesc() +
                                            ";reason=" + error.getReason());
                                    // The compare-server domain only adds a log line with the
                                    // scores; it does not change which callback fires.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        LogUtil2.debug("WbCloudFaceVerify", "对比失败，liveRate=" + wbFaceVerifyResult.getLiveRate() +
                                                "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                    }

                                    // Code 41000 is the one case treated as a user cancel:
                                    // onCancel is called instead of onFail, and the cancel event
                                    // carries no msg entry.
                                    if (error.getCode().equals("41000")) {// 用户主动取消
                                        if (callback != null) {
                                            callback.onCancel();
                                        }
                                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "callBackTencentFaceSDKCancel", params2);
                                        LogUtil2.debug("WbCloudFaceVerify", "用户取消刷脸！");
                                    } else {

                                        if (callback != null) {
                                            // The SDK's own code and description are forwarded as
                                            // strings; UserAuthManager later parses the code into
                                            // an int.
                                            callback.onFail(error.getCode(), error.getDesc());
                                        }

                                        // Putting the code under msg before uploading lets the
                                        // fail event carry the SDK code.
                                        params2.put("msg", error.getCode());
                                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "callBackTencentFaceSDKFail", params2);
                                    }
                                } else {

                                    if (callback != null) {
                                        callback.onFail("-1001", "刷脸失败，错误为空");
                                    }
                                    LogUtil2.error("WbCloudFaceVerify", "sdk返回error为空！");

                                    params2.put("msg", "-1001");
                                    DfgaPlatformWrapper.getInstance().uploadEvent2(context, "callBackTencentFaceSDKFail", params2);
                                }
                            }
                        } else {

                            if (callback != null) {
                                callback.onFail("-1002", "刷脸失败，结果为空");
                            }
                            params2.put("msg", "-1002");
                            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "callBackTencentFaceSDKFail", params2);

                            LogUtil2.error("WbCloudFaceVerify", "sdk返回结果为空！");
                        }

                        // Release runs after every branch of onFinish, once the callback and event
                        // upload are done.
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }

            /**
             * 登录失败
             * @param wbFaceError 失败信息回调
             */
            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                // A login failure never starts verification. The code comes from the error, or is
                // -1000 when the error is null.
                LogUtil2.info("WbCloudFaceVerify", "onLoginFailed!");

                if (wbFaceError != null) {
                    LogUtil2.debug("WbCloudFaceVerify", "登录失败！" +
                            "domain=" + wbFaceError.getDomain() +
                            " ;code= " + wbFaceError.getCode() +
                            " ;desc=" + wbFaceError.getDesc() +
                            ";reason=" + wbFaceError.getReason());
                    if (callback != null) {
                        callback.onFail(wbFaceError.getCode(), wbFaceError.getDesc());
                    }
                    params2.put("msg", wbFaceError.getCode());
                } else {

                    if (callback != null) {
                        callback.onFail("-1000", "刷脸失败，登录失败");
                    }
                    params2.put("msg", "-1000");
                }
                // Both login-failure branches end with the same init-fail event, which carries the
                // msg entry set just above.
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "initTencentFaceSDKFail", params2);
            }
        });
    }
}
