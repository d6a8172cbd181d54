package com.brimemex.fatigue.certify.channel;

import com.brimemex.fatigue.certify.open.IGetCertifyInfoCallback;
import com.brimemex.fatigue.certify.open.ISetCertifyIntentCallback;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPIAdvanced;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge from the oneSDK advanced API to the game's certification callbacks. Both methods
 * accept a null callback, and then they only log.
 */
public class ChannelCertify
{
    /**
     * oneSDK渠道查询实名认证信息
     */
    public static void getCertifyInfo(IGetCertifyInfoCallback certifyCallback)
    {
        try
        {
            IOneSDKAPIAdvanced oneSDKAPIAdvanced = OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced();
            // A null advanced API and an unsupported function both take the -1 path, so callers
            // get one "not supported" answer for either.
            if (oneSDKAPIAdvanced != null && oneSDKAPIAdvanced.onesdkCommonIsSupportFunction("funGetCertificationInfo"))
            {
                FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "getCertificationInfo is support");
                // The reply arrives through this listener, possibly after this method has
                // returned. If so, the outer catch no longer covers code that runs in it.
                oneSDKAPIAdvanced.onesdkCommonCallFunction("funGetCertificationInfo", null, new IOneSDKListener()
                {
                    @Override
                    public void onOneSDKListenerCallBack(int i, String s)
                    {
                        FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "getCertificationInfo code=" + i + " data=" + s);
                        // A non-zero SDK code is treated as "not certified" (0), not as an error.
                        if (i == 0)
                        {
                            try
                            {
                                // Any JSON parse error, including a missing "hasCertificated" when
                                // "realNameStatus" is absent, falls to the catch and reports 0.
                                JSONObject jsonObject = new JSONObject(s);
                                //有realNameStatus时使用它，否则使用hasCertificated
                                if (jsonObject.has("realNameStatus"))
                                {
                                    // realNameStatus is passed through unchanged, so values other
                                    // than 0 and 1 reach the callback; only 0 gets the "not
                                    // certified" message.
                                    int realNameStatus = jsonObject.getInt("realNameStatus");
                                    if (certifyCallback != null)
                                    {
                                        certifyCallback.getCertifyInfo(realNameStatus, realNameStatus == 0 ? "用户未实名" : "用户已实名");
                                    }
                                }
                                else
                                {
                                    //isCertify 实名状态，0:未实名，1：实名
                                    int isCertify = jsonObject.getBoolean("hasCertificated") ? 1 : 0;
                                    if (certifyCallback != null)
                                    {
                                        // Here the status is always 0 or 1, unlike the
                                        // realNameStatus branch.
                                        certifyCallback.getCertifyInfo(isCertify, isCertify == 0 ? "用户未实名" : "用户已实名");
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                if (certifyCallback != null)
                                {
                                    certifyCallback.getCertifyInfo(0, "用户未实名");
                                }
                            }
                        }
                        else
                        {
                            if (certifyCallback != null)
                            {
                                certifyCallback.getCertifyInfo(0, "用户未实名");
                            }
                        }
                    }
                });
            }
            else
            {
                if (certifyCallback != null)
                {
                    // This is the only path in this method that reports -1.
                    certifyCallback.getCertifyInfo(-1, "此渠道不支持查询是否实名");
                }
                FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "getCertificationInfo not support");
            }
        }
        catch (Exception e)
        {
            // An exception before the SDK answers reports 0 rather than -1, so the caller cannot
            // tell it apart from an uncertified user.
            e.printStackTrace();
            FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "getCertificationInfo Exception");
            if (certifyCallback != null)
            {
                certifyCallback.getCertifyInfo(0, "用户未实名");
            }
        }
    }

    /**
     * oneSDK渠道进行实名认证
     */
    public static void setCertifyIntent(int channelId, ISetCertifyIntentCallback intentCallback)
    {
        try
        {
            IOneSDKAPIAdvanced oneSDKAPIAdvanced = OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced();
            // Same support rule as getCertifyInfo: a missing advanced API and an unsupported
            // function both take the -1 path.
            if (oneSDKAPIAdvanced != null && oneSDKAPIAdvanced.onesdkCommonIsSupportFunction("funGetCertificationIntent"))
            {
                FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent is support");
                // Stays null for every channel but 9, so other channels call the function without
                // parameters.
                OneSDKParam funcParam = null;
                // 9：LAOHU渠道，需要强制实名
                if (channelId == 9)
                {
                    FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent EVDAVAN_CHANNEL_ID");
                    // Sent as a boxed Boolean inside the map that OneSDKParam wraps.
                    Map<String, Object> funcParams = new HashMap<>();
                    funcParams.put("forceRealName", true);
                    funcParam = new OneSDKParam(funcParams);
                }

                // channelId is read inside this listener, so it has to stay effectively final.
                // Reassigning it in this method would not compile.
                oneSDKAPIAdvanced.onesdkCommonCallFunction("funGetCertificationIntent", funcParam,
                        new IOneSDKListener()
                        {
                            @Override
                            public void onOneSDKListenerCallBack(int code, String data)
                            {
                                FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent code=" + code + " data=" + data);
                                // 渠道7返回7016（已实名）时视为成功
                                if (channelId == 7 && code == 7016)
                                {
                                    // Only 7016 from channel 7 is rewritten. Every other code,
                                    // including other non-zero ones, reaches the callback
                                    // unchanged. The log below prints the rewritten 0.
                                    code = 0;
                                    FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent HUAWEI_HAS_CERTIFY code=" + code + " data=" + data);
                                }
                                if (intentCallback != null)
                                {
                                    // Channel codes pass straight through and share one value
                                    // space with the -1 and 1 that this method reports itself.
                                    intentCallback.setCertifyIntent(code);
                                }
                            }
                        });
            }
            else
            {
                if (intentCallback != null)
                {
                    // -1 means no advanced API or the function is unsupported.
                    intentCallback.setCertifyIntent(-1);
                }
                FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent not support");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FatigueLog.logDebug("FatiguePlatform OneChannelUtil", "setCertificationIntent Exception");
            if (intentCallback != null)
            {
                // Exceptions report 1, unlike the -1 used when the function is unsupported.
                intentCallback.setCertifyIntent(1);
            }
        }
    }
}
