/*
 * Sends HTTP POST requests through a Volley request queue that each instance builds once, using
 * the default SSL socket factory. The typed post fills app, channel and device fields into the
 * caller's body, sends it as JSON without retrying, and hands the parsed result to the listeners.
 * The form post instead blocks until the string answer arrives. buildSign gives the MD5 signature
 * of a parameter map. The timeout is static, clamped by setTimeout, and read whenever a request is
 * created, so a change affects later requests of every instance.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.content.Context;

import com.brimemex.android.volley.DefaultRetryPolicy;
import com.brimemex.android.volley.RequestQueue;
import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.RetryPolicy;
import com.brimemex.android.volley.toolbox.HurlStack;
import com.brimemex.android.volley.toolbox.RequestFuture;
import com.brimemex.android.volley.toolbox.StringRequest;
import com.brimemex.android.volley.toolbox.Volley;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;
import com.brimemex.onesdk.onesdkcore.util.DeviceInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

public class HttpClient {

    private RequestQueue requestQueue;
    private Context context;
    static int timeoutMs = 1000 * 10;

    public HttpClient(Context context) {
        // Keeps the application context rather than the one passed in, since the queue and the
        // device lookups use it for as long as the client lives.
        this.context = context.getApplicationContext();

        SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        // Volley's HurlStack with no URL rewriter, so URLs are used as given.
        HurlStack hurlStack = new HurlStack(null, sslSocketFactory);

        requestQueue = Volley.newRequestQueue(this.context, hurlStack);
    }

    /**
     * Non-positive values fall back to 10 s, values under 5 s rise to 5 s, and values over 60 s
     * drop to 60 s. For example, 3000 becomes 5000, 90000 becomes 60000 and 20000 is kept.
     */
    public static void setTimeout(int millis){
        if (millis <= 0){
            millis = 1000*10;
        } else if (millis < 1000 * 5) {
            millis = 1000 * 5;
        } else if (millis > 1000 * 60) {
            millis = 1000 * 60;
        }
        timeoutMs = millis;
    }

    /**
     * Writes into the caller's RequestCommon in place. The platform id is fixed at 1, and deviceId
     * and ndid come from the same UUID call.
     */
    private void fillCommonParams(RequestCommon requestCommon) {
        requestCommon.setAppId(CoreManager.getInstance().getAppId());
        requestCommon.setChannelId(CoreManager.getInstance().getChannelId());
        requestCommon.setPlatformId(1);

        HashMap<String, String> device = new HashMap<>(1);

        device.put("deviceId", DeviceUtils.getDeviceUUID(context));
        device.put("deviceModel", DeviceInfoUtil.getDeviceModel());
        device.put("deviceType", DeviceInfoUtil.getDeviceType());
        device.put("deviceSys", DeviceInfoUtil.getDeviceSystem());
        device.put("appVersion", AppNameUtil.getVersionName(context) + "-" + AppNameUtil.getVersionCode(context));
        device.put("packageName", context.getPackageName());
        device.put("sdkVersion", "4.7.9");
        device.put("ndid", DeviceUtils.getDeviceUUID(context));
        device.put("udid", DeviceUtils.getDfgaUdid(context));
        device.put("adm",DeviceInfoUtil.getAdm(context));
        device.put("imei",DeviceInfoUtil.getImei(context));
        device.put("idfa",DeviceUtils.getMiitOAID(context));
        requestCommon.setDevice(device);
    }

    public void stop(){
        requestQueue.stop();
    }

    public <T> void post(String url, RequestCommon common, Class<T> resClazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        LogUtil.d("Request", "POST(to=" + timeoutMs + "): " + url);

        // Must run before the request is built, because the body object itself is what gets
        // serialized.
        fillCommonParams(common);

        // Method 1 is POST in Volley's method constants. The body is serialized by its runtime
        // class, and the response is parsed into resClazz.
        HttpRequest<T> req = new HttpRequest.Builder<T>()
                .setMethod(1)
                .setUrl(url)
                .setJson(true)
                .setBody(common)
                .setBodyClass(common.getClass())
                .setListener(listener)
                .setErrorListener(errorListener)
                .setResponseClass(resClazz)
                .build();

        //设置超时
        RetryPolicy retryPolicy = new DefaultRetryPolicy(
                timeoutMs,
                0,         // the maximum number of retries
                1.0F);
        // Zero retries with a backoff multiplier of 1.0 means one attempt that may take up to
        // timeoutMs.
        req.setRetryPolicy(retryPolicy);

        // Returns at once; the outcome reaches listener or errorListener later, when Volley
        // delivers it.
        requestQueue.add(req);
    }

    /**
     * MD5 of the params as "k=v" joined by "&" in key order, followed by the app key when withAppKey
     * is set.
     */
    public String buildSign(HashMap<String, String> params, boolean withAppKey) {
        StringBuilder text = new StringBuilder();
        // The TreeMap sorts the keys. For example, {b=2, a=1} yields "a=1&b=2", and the app key is
        // then appended with no separator.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (withAppKey) {
            text.append(CoreManager.getInstance().getAppKey());
        }
        return NewApiRequestSender.md5(text.toString());
    }

    /**
     * Posts the params as a form and waits for the answer, so it is called off the UI thread; null
     * when the request fails. retries counts the tries after the first.
     */
    public String post(String url, final HashMap<String, String> params, short retries) {
        LogUtil.d("Request", "POST(to=" + timeoutMs + "): " + url);
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both the success and the error listener. Overriding getParams makes
        // Volley form-encode the map as the body.
        StringRequest req = new StringRequest(1, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // With retries = 2 there are up to three attempts, each allowed timeoutMs, because a
        // multiplier of 1.0 keeps the timeout from growing.
        req.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, retries, 1.0F));
        requestQueue.add(req);
        try {
            // Waits with no timeout of its own until Volley finishes. A network failure or an
            // interrupt arrives as an exception and turns into null.
            return future.get();
        } catch (Exception e) {
            LogUtil.w("Request", String.valueOf(e));
            return null;
        }
    }
}
