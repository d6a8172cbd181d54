/*
 * Carries the settings for one HTTP call: URL, method code, parameter map, headers, timeouts, body
 * and an optional proxy. The parameters are turned into a query-style string through a replaceable
 * ParamEncoder. The constructor fills the process-wide User-Agent on first use and picks a proxy
 * from the current network type. The remaining members are plain accessors.
 */
package com.evdavan.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest {

    private String charset = "UTF-8";
    private String url;
    private short method;
    private HashMap<String, String> headers;
    private Map<String, String> params;
    private int connectTimeout = 10 * 1000; // 连接超时时长
    private int readTimeout = 10 * 1000; // 读取数据超时时长
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
    private String body = "";

    /**
     * Static and shared by every instance, and built only on the first construction. Two threads
     * that both pass the null check format the same inputs, so either write leaves the same
     * string.
     */
    private static volatile String userAgent; // User-Agent紀錄

    private static String userAgentTemplate = "EvdavanSDK/%s (android os %s;"
            + "mobile  manufacturer %s; model %s) ";

    private String result;

    private Proxy proxy;

    /**
     * Starts as defaultEncoder and setEncoder replaces it for this instance only. encodeParams
     * calls it without a null check, so it must never be set to null.
     */
    private ParamEncoder encoder = defaultEncoder;

    public interface ParamEncoder {
        String encode(Map<String, String> params);
    }

    private static final ParamEncoder defaultEncoder = new ParamEncoder() {

        @Override
        public String encode(Map<String, String> params) {

            // A null map gives null, while a map whose values are all empty gives the empty
            // string.
            if (params == null) return null;

            StringBuilder sb = new StringBuilder();

            String param;

            Iterator<String> iterator = params.keySet().iterator();

            while (iterator.hasNext()) {

                String key = iterator.next();

                param = params.get(key);

                // An entry whose value StringUtil.isEmpty reports as empty is left out entirely,
                // key included. Keys are appended as they are; only values pass through
                // URLEncoder, which turns a space into +.
                if (!StringUtil.isEmpty(param)) {

                    sb.append(key).append("=");

                    sb.append(URLEncoder.encode(param)).append("&");
                }
            }

            // Each kept entry adds at least "=&", so a length above 1 means something was appended
            // and the last character is a trailing &. Example: {a="1", b="", c="x y"} builds
            // "a=1&c=x+y&" and returns "a=1&c=x+y". Pair order follows the map's key iteration
            // order.
            if (sb.length() > 1) {

                sb.deleteCharAt(sb.length() - 1);
            }

            return sb.toString();
        }
    };

    public HttpRequest(Context context, String url, short method,
                       Map<String, String> map) {

        this.url = url;

        this.method = method;

        this.params = map;

        if (userAgent == null) {

            userAgent = String.format(userAgentTemplate,
                    "4.327.0",
                    Build.VERSION.RELEASE,
                    Build.MANUFACTURER, Build.MODEL);

        }

        // get net type
        NetworkUtil networkUtil = NetworkUtil.getInstance(context);

        // A proxy is set only when NetworkUtil reports the mobile type, SDK_INT is 16 or lower,
        // and getProxyAddress returns an address. Every other case leaves proxy null.
        if (networkUtil.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {

            if (Build.VERSION.SDK_INT <= 16) {

                InetSocketAddress inetSocketAddress = networkUtil.getProxyAddress();

                if (inetSocketAddress != null) {

                    proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);

                }
            } else {
                proxy = null;
            }
        } else {
            proxy = null;
        }
    }

    public void setEncoder(ParamEncoder encoder) {
        this.encoder = encoder;
    }

    public String getResult(){
        return result;
    }
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {

        this.headers = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public short getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    public String encodeParams() {
        return encoder.encode(this.params);
    }


}
