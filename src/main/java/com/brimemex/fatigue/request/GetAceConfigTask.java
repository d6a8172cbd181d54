/*
 * Fetches the ACE configuration. `create` attaches a JSON extra holding the sub-channel id as a
 * string. The task sends it to the ACE config URL currently held by `DomainSwitcher`, through a
 * `DeviceRequestSender`, and results go to the `RequestCallback`. A transport failure with a known
 * Volley code also moves `DomainSwitcher` to the other config host, and only tasks created later
 * pick up the new URL.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.ParseError;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.ace.response.AceResponse;
import com.brimemex.fatigue.bean.ExtraJson;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.DeviceRequestSender;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.OneUtil;

public class GetAceConfigTask extends BaseTask<AceResponse> {
    private RequestCommon requestCommon;
    private RequestCallback callback;
    private Context appContext;

    public static GetAceConfigTask create(Context context, int platformId,int serverId, String apiMethod, RequestCallback callback){
        RequestCommon requestCommon = new RequestCommon(platformId, serverId);
        ExtraJson extraJson = new ExtraJson();
        String subchannelId = String.valueOf(OneUtil.getSubChannelId());
        extraJson.setSubchannelId(subchannelId);

        String extra = JsonUtil.toExposedJson(extraJson, ExtraJson.class);
        FatigueLog.logDebug("FatiguePlatform", "GetAceConfigTask extra=" + extra);
        requestCommon.setExtraJson(extra);
        return new GetAceConfigTask(context, apiMethod, requestCommon, callback);
    }

    private GetAceConfigTask(Context context, String apiMethod, RequestCommon requestCommon, RequestCallback callback) {
        // The URL is read once, at construction, so a domain switch affects only tasks created
        // afterwards. It is null if no ACE domain has been applied yet.
        super(context, apiMethod, DomainSwitcher.getAceConfigUrl(), AceResponse.class);
        this.requestSender.stop();
        this.requestSender = new DeviceRequestSender(context);
        this.requestCommon = requestCommon;
        this.callback = callback;
        // The application context is kept for `DomainSwitcher.switchDomain`, which persists the
        // chosen host.
        if(context!=null){
            this.appContext = context.getApplicationContext();
        }
    }

    @Override
    protected void onSuccess(AceResponse response) {
        FatigueLog.logDebug("FatiguePlatform", "GetAceConfigTask code: " + response.getCode() + ", message: " + response.getMsg());
        if(response.getCode()==0){
            // Code 0 without a result is treated as a parse failure: `onError` reports -7 to the
            // callback and switches the domain.
            if(response.getResult()!=null){
                this.callback.onSuccess(response, response.getMsg());
            }else{
                onError(new ParseError());
            }
        }else{
            this.callback.onFail(response.getCode(), response.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError volleyError) {
        int code = ErrorCodes.toErrorCode(volleyError);
        this.callback.onError(code, volleyError == null ? null : volleyError.getMessage());
        FatigueLog.logDebug("FatiguePlatform", "GetAceConfigTask onError code: "  + code);
        // The switch happens after the callback, so the caller is notified before the URL changes.
        switchDomain(code);
    }

    private void switchDomain(int code){
        FatigueLog.logDebug("FatiguePlatform", "GetAceConfigTask switchDomain errorCode=" + code);
        // every known Volley failure moves to the other config domain
        switch (code){
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
                DomainSwitcher.switchDomain(appContext);
                break;
            default:
                break;
        }
    }

    @Override
    public RequestCommon getRequestCommon() {
        return this.requestCommon;
    }
}
