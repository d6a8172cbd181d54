/*
 * Sends signed JSON requests through a Volley queue for the redeem endpoints. send stamps the
 * current time on the given RequestCommon, fills platform and device fields into it, signs its map
 * with the app version, and then queues a GsonRequest. That request posts the common as its body
 * and hands the response, parsed into the given class, to the listeners. The common object is
 * changed in place, so after each send it holds that call's values.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.brimemex.android.volley.DefaultRetryPolicy;
import com.brimemex.android.volley.Response;
import com.brimemex.fatigue.bean.Device;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.network.GsonRequest;
import com.brimemex.fatigue.network.RequestSender;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.SignUtil;

public class RedeemRequestManager extends RequestSender {

    public RedeemRequestManager(Context context) {
        super(context);
    }

    @Override
    public <T> void send(String certifyUrl, RequestCommon common, String appVersion, Class<T> clazz,
            Response.Listener<T> success, Response.ErrorListener error) {
        // The timestamp and common fields are set before signing, so the map that buildSignedUrl
        // reads already holds them.
        common.setTimestamp(String.valueOf(System.currentTimeMillis()));
        fillCommonParams(common);

        String urlWithSign = buildSignedUrl(common, appVersion);
        GsonRequest<T> request = new GsonRequest.GsonRequestBuilder<T>()
                .setUrl(certifyUrl)
                .setRequestBody(common)
                .setSign(urlWithSign)
                .setSuccessListener(success)
                .setErrorListener(error)
                .setResponseClass(clazz)
                .build();

        //设置超时时间 10s
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                1.0F));

        requestQueue.add(request);
    }

    @Override
    protected String buildSignedUrl(RequestCommon common, String appVersion) {
        return SignUtil.sign(appVersion, common.getMap());
    }

    @Override
    protected void fillCommonParams(RequestCommon common) {
        common.setOs(2);

        String udid = DeviceInfoUtil.getDeviceUuid(appContext);

        Device device = new Device();
        // If any getter throws, the exception is only logged. Fields set before it keep their
        // values, later ones stay unset, and the device JSON is still built and attached.
        try {
            device.setDeviceId(udid);
            device.setDeviceModel(DeviceInfoUtil.getDeviceModel());
            device.setDeviceSys(DeviceInfoUtil.getOsVersion());
            device.setNdid(udid);
            device.setUdid(DeviceInfoUtil.getDfgaUdid(appContext));
            device.setIdfa(DeviceInfoUtil.getDfgaUdidFallback(appContext));
            device.setDeviceType(DeviceInfoUtil.getDeviceName());
            device.setAppVersion(DeviceInfoUtil.getAppVersionName(appContext) + "-" + DeviceInfoUtil.getAppVersionCode(appContext));
            device.setSdkVersion("1.14.9");
            device.setPackageName(appContext.getPackageName());
        } catch (Exception e) {
            FatigueLog.logDebug("FatiguePlatform", e.getMessage());
        }

        String deviceJson = JsonUtil.toExposedJson(device, Device.class);
        FatigueLog.logDebug("FatiguePlatform", "deiceJson=" + deviceJson);
        common.setDevice(deviceJson);
    }

}
