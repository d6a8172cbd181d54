/*
 * Singleton client that maps each push-server operation to one request on BaseHttpClient. Each
 * method fills a map of operation parameters and passes it as the signed key map, using null
 * values to ask for common fields such as bundleId, osVersion, sdkVersion and userId. Most calls
 * go through requestPlain as RSA-signed GET requests. getAppMapping uses the app-key hash
 * signature, and getChannelConfig is posted. Results arrive on the main thread through the given
 * ResultListener, typed by the class passed with the call.
 */
package com.wellevia.push.network;

import android.content.Context;

import com.wellevia.google.gson.Gson;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushKey;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WMPushTypeResult;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.RomUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 推送SDK相关的网络请求
 */

public class PushNetworkClient extends BaseHttpClient {

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * client to other threads.
     */
    private static volatile PushNetworkClient instance = null;

    private PushNetworkClient(Context context) {
        super(context);
    }

    public static PushNetworkClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNetworkClient.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later contexts are ignored once the
                    // instance exists.
                    instance = new PushNetworkClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 上报推送消息点击
     */
    public void reportClick (String msgId,ResultListener<Boolean> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        extraParam.put("msgId",msgId);
        // These null entries are stripped and refilled from stored app and device data before
        // signing. platform comes from CoreInfoManager.
        extraParam.put("bundleId",null);
        extraParam.put("osVersion",null);
        extraParam.put("sdkVersion",null);
        extraParam.put("platform", CoreInfoManager.getInstance().getPlatForm(appContext));
        requestPlain("https://push.vendor.example/push/device/clickMsg",null,extraParam,resultListener,Boolean.class);
    }

    public void getPushTypes(ResultListener<WMPushTypeResult> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        // An empty map means the request carries only the common parameters and the sign.
        requestPlain("https://push.vendor.example/push/user/pushTypeList",null,extraParam,resultListener,WMPushTypeResult.class);
    }

    /**
     * 退出登录
     */
    public void unbind (ResultListener<Boolean> resultListener) {
        // A null map is allowed, since sendRequest skips the null-value scan when the map is null.
        requestPlain("https://push.vendor.example/push/user/unbind",null,null,resultListener,Boolean.class);
    }

    public void setPushOption(int pushstatus,ResultListener<Boolean> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        // The status goes out as its decimal text; for example, 1 becomes "1".
        extraParam.put("status",""+pushstatus);
        requestPlain("https://push.vendor.example/push/device/pushOption",null,extraParam,resultListener,Boolean.class);
    }

    public void getNotDisturb (ResultListener<PushNotDisturbInfo> resultListener) {
        HashMap<String,String>  extraParam = new HashMap<>();
        requestPlain("https://push.vendor.example/push/device/getPushNotDisturb",null,extraParam,resultListener,PushNotDisturbInfo.class);
    }

    public void bindUser(String id,String area,String role,ResultListener<Boolean> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        extraParam.put("uid",id);
        extraParam.put("serverId",area);
        extraParam.put("roleId",role);
        requestPlain("https://push.vendor.example/push/user/bind",null,extraParam,resultListener,Boolean.class);
    }
    public void  saveDevice(String deviceToken, int platform, ResultListener<Boolean> resultListener) {
        HashMap<String,String>  extraParam = new HashMap<>();
        extraParam.put("deviceToken",deviceToken);
        extraParam.put("platform",""+platform);
        extraParam.put("bundleId",null);
        extraParam.put("osVersion",null);
        extraParam.put("sdkVersion",null);
        // userId is added only when CoreInfoManager returns a non-empty user id. The other three
        // are filled as in reportClick.
        extraParam.put("userId",null);
        requestPlain("https://push.vendor.example/push/device/save",null,extraParam,resultListener,Boolean.class);
    }
    public void getAppMapping(String rawAppId,ResultListener<WMPushKey> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        // This appId is applied after the common one and so replaces it. The call is signed with
        // the hash over the app key instead of RSA.
        extraParam.put("appId",rawAppId);
        requestSigned("https://push.vendor.example/push/user/getMappingApp",null,extraParam,true,resultListener,WMPushKey.class);
    }

    public void uploadPushTypes(List<WMPushTypeInfo> pushTypeInfoList, ResultListener<Boolean> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        // The whole list is sent as one JSON string under a single parameter.
        extraParam.put("pushTypeList",new Gson().toJson(pushTypeInfoList));
        requestPlain("https://push.vendor.example/push/user/userPushTypeTrigger",null,extraParam,resultListener,Boolean.class);
    }

    public void getChannelConfig( ResultListener<ChannelConfig> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        int platformType = RomUtils.getRomType();
        // ROM 类型映射为服务端的平台编号
        int type = 2;
        if (platformType == 7) {
           type = 5;
        } else if (platformType == 4) {
            type = 3;
        } else if (platformType == 3){
            type = 4;
        }
        extraParam.put("platform",String.valueOf(type));
        // Goes through sendStandardPost, so the request is posted and always RSA-signed.
        sendStandardPost("https://push.vendor.example/push/app/androidSecretConfig", null, extraParam, resultListener,ChannelConfig.class);
    }

    public void setNotDisturb(PushNotDisturbInfo pushNotDisturbInfo,ResultListener<Boolean> resultListener){
        HashMap<String,String>  extraParam = new HashMap<>();
        // isNotDisturb is sent as "true" or "false". A null start or end time is stripped and
        // re-added as a null common field, so it is left out of the RSA sign and the query.
        extraParam.put("notDisturb",String.valueOf(pushNotDisturbInfo.isNotDisturb()));
        extraParam.put("notDisturbEndTime",pushNotDisturbInfo.getNotDisturbEndTime());
        extraParam.put("notDisturbStartTime",pushNotDisturbInfo.getNotDisturbStartTime());
        requestPlain("https://push.vendor.example/push/device/pushNotDisturb",null,extraParam,resultListener,Boolean.class);
    }
}
