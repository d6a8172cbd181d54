/*
 * Base sender. Each `send` stamps a timestamp, fills platform and device identifiers, signs the
 * field map with `SignUtil` and queues a Gson-parsed request, carrying the signature, on a Volley
 * queue owned by this object. `buildSignedUrl` and `fillCommonParams` are the hooks subclasses
 * override, and `stop` and `start` pause and resume that queue.
 */
package com.brimemex.fatigue.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.brimemex.android.volley.DefaultRetryPolicy;
import com.brimemex.android.volley.RequestQueue;
import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.toolbox.HurlStack;
import com.brimemex.android.volley.toolbox.Volley;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.SignUtil;

import javax.net.ssl.SSLSocketFactory;

public class RequestSender {

    protected RequestQueue requestQueue;
    private int timeoutMs = 10000;
    protected Context appContext;

    public RequestSender(Context context){
        // Only the application context is kept, so the sender holds no reference to a
        // shorter-lived context. A null context throws here.
        this.appContext = context.getApplicationContext();
        HurlStack hurlStack = new HurlStack(null, (SSLSocketFactory) SSLSocketFactory.getDefault());
        // `Volley.newRequestQueue` starts the queue, so requests can be added right after
        // construction.
        requestQueue = Volley.newRequestQueue(appContext, hurlStack);
    }

    public  <T> void send(String url, final RequestCommon requestCommon, String method, Class<T> responseClass, Response.Listener<T> listener, Response.ErrorListener errorListener){
        // build body params
        requestCommon.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // The fields are set before signing so `getMap` already contains them when the signature
        // is computed.
        fillCommonParams(requestCommon);
        String fullUrl = buildSignedUrl(requestCommon, method);

        GsonRequest<T> gsonResquest = new GsonRequest.GsonRequestBuilder<T>().setUrl(url).setRequestBody(requestCommon).
                setSign(fullUrl).setSuccessListener(listener).setErrorListener(errorListener).setResponseClass(responseClass).build();
        // Each request gets one attempt with a 10000 ms timeout and no retries.
        gsonResquest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 1.0F));
        this.requestQueue.add(gsonResquest);
    }

    protected String buildSignedUrl(RequestCommon requestCommon, String method){
        return SignUtil.sign(method, requestCommon.getMap());
    }

    protected void fillCommonParams(RequestCommon requestCommon){
        requestCommon.setPlatformId(1);

        String uuid = DeviceInfoUtil.getDeviceUuid(appContext);
        requestCommon.setNdid(uuid);
        requestCommon.setUdid(uuid);

        // The name falls back from `BRAND` to `HARDWARE` to the literal "unknown", so `deviceName`
        // is never empty.
        String deviceName = Build.BRAND;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = Build.HARDWARE;
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "unknown";
        }
        requestCommon.setDeviceName(deviceName);
    }

    public void stop(){
        if(requestQueue!=null){
            requestQueue.stop();
        }
    }

    public void start(){
        if(requestQueue!=null){
            requestQueue.start();
        }
    }
}
