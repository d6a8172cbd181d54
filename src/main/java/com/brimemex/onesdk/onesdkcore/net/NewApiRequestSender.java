package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;
import android.os.Build;

import com.brimemex.android.volley.DefaultRetryPolicy;
import com.brimemex.android.volley.RequestQueue;
import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.toolbox.HurlStack;
import com.brimemex.android.volley.toolbox.Volley;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.wellevia.framework.base.device.DeviceUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * Sends one request of the new API (newapi/*): fills the app id, the device, the time and the sign
 * (MD5 of appId and t followed by the app key), then posts it as JSON.
 */
public class NewApiRequestSender {
    private final Context context;
    private final RequestQueue requestQueue;

    public NewApiRequestSender(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.context,
                new HurlStack(null, (SSLSocketFactory) SSLSocketFactory.getDefault()));
    }

    public <T> void send(String url, NewApiRequestCommon request, Class<T> responseClass,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        LogUtil.d("Request", "POST(to=" + HttpClient.timeoutMs + "): " + url);
        int appId = CoreManager.getInstance().getAppId();
        long t = System.currentTimeMillis();
        request.setAppId(appId);
        request.setPlatformId(1);
        request.setT(t);
        Map<String, String> device = new HashMap<>(4);
        device.put("deviceId", DeviceUtils.getDeviceUUID(context));
        device.put("deviceModel", Build.MODEL);
        device.put("deviceSys", "Android " + Build.VERSION.RELEASE);
        request.setDevice(device);
        request.setSign(md5(appId + "" + t + CoreManager.getInstance().getAppKey()));

        HttpRequest<T> req = new HttpRequest.Builder<T>()
                .setMethod(1)
                .setUrl(url)
                .setJson(true)
                .setBody(request)
                .setBodyClass(request.getClass())
                .setListener(listener)
                .setErrorListener(errorListener)
                .setResponseClass(responseClass)
                .build();
        req.setRetryPolicy(new DefaultRetryPolicy(HttpClient.timeoutMs, 0, 1.0F));
        requestQueue.add(req);
    }

    public void cancelAll() {
        requestQueue.stop();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
