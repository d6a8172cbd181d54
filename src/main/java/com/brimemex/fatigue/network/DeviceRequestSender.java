/*
 * Sends API requests through a device-descriptor variant of the base sender. `send` stamps the
 * request time, fills the common fields, signs the field map with `NewSignUtil` and queues a
 * `GsonRequest` that carries the signature. `fillCommonParams` replaces the base version entirely:
 * instead of top-level ndid, udid and device name, it attaches one JSON string that describes the
 * device. `send` changes the `RequestCommon` it is given.
 */
package com.brimemex.fatigue.network;

import android.content.Context;

import com.brimemex.android.volley.DefaultRetryPolicy;
import com.brimemex.android.volley.Response;
import com.brimemex.fatigue.bean.Device;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.NewSignUtil;

public class DeviceRequestSender extends RequestSender{
    public DeviceRequestSender(Context context) {
        super(context);
    }

    @Override
    public <T> void send(String url, RequestCommon requestCommon, String method, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The steps run in this order so the time and device fields are already set when `getMap`
        // is read, first for the signature and then for the request body.
        requestCommon.setT(String.valueOf(System.currentTimeMillis()));
        fillCommonParams(requestCommon);
        String fullUrl = buildSignedUrl(requestCommon, method);

        GsonRequest<T> gsonResquest = new GsonRequest.GsonRequestBuilder<T>().setUrl(url).setRequestBody(requestCommon).
                setSign(fullUrl).setSuccessListener(listener).setErrorListener(errorListener).setResponseClass(responseClass).build();
        // A 10000 ms timeout with zero retries and backoff multiplier 1.0 means each request gets
        // exactly one attempt.
        gsonResquest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        this.requestQueue.add(gsonResquest);
    }

    @Override
    protected String buildSignedUrl(RequestCommon requestCommon, String method) {
        return NewSignUtil.sign(method, requestCommon.getMap());
    }

    @Override
    protected void fillCommonParams(RequestCommon requestCommon) {
        requestCommon.setPlatformId(1);
        String deviceGuid = DeviceInfoUtil.getDeviceUuid(appContext);
        Device device = new Device();
        try{
            device.setDeviceId(deviceGuid);
            device.setDeviceModel(DeviceInfoUtil.getDeviceModel());
            device.setDeviceSys(DeviceInfoUtil.getOsVersion());
            device.setNdid(deviceGuid);
            device.setUdid(DeviceInfoUtil.getDfgaUdid(appContext));
            device.setIdfa(DeviceInfoUtil.getDfgaUdidFallback(appContext));
            device.setDeviceType(DeviceInfoUtil.getDeviceName());
            device.setAppVersion(DeviceInfoUtil.getAppVersionName(appContext) + "-" + DeviceInfoUtil.getAppVersionCode(appContext));
            device.setSdkVersion("1.14.9");
            device.setPackageName(appContext.getPackageName());
        }catch (Exception e){
            FatigueLog.logDebug("FatiguePlatform", e.getMessage());
        }
        String deiceJson = JsonUtil.toExposedJson(device, Device.class);
        FatigueLog.logDebug("FatiguePlatform", "deiceJson=" + deiceJson);
        requestCommon.setDevice(deiceJson);
    }
}
