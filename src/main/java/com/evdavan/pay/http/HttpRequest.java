package com.evdavan.pay.http;

import android.content.Context;
import android.os.Build;

import com.evdavan.sdk.util.NetworkUtil;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	public interface ParamEncoder {
		String encode(Map<String, String> params);
	}

	/**
	 * Fields in order: SDK version, OS release, manufacturer, model.
	 */
	private static String USER_AGENT_FORMAT = "EvdavanSDK/%s (android os %s;mobile  manufacturer %s; model %s) ";

	private HashMap<String, String> requestHeaders;

	private String url;
	private short method;
	private ParamEncoder encoder;
	private String charset = "UTF-8";
	private int connectTimeout = 10 * 1000;
	private int readTimeout = 10 * 1000;
	private Map<String, String> params;
	private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
	private String responseContentType = "";

	private boolean encodeEnabled = true;

	/**
	 * Static, so the user agent is built once and shared by every request.
	 */
	private static volatile String userAgent;
	private String referer;
	private Proxy proxy;

	public void setEncoder(ParamEncoder paramEncoder) {
		this.encoder = paramEncoder;
	}

	public String getReferer() {
		return referer;
	}

	public HashMap<String, String> getRequestHeaders() {
		return requestHeaders;
	}

	public void setRequestHeaders(HashMap<String, String> requestHeaders) {
		this.requestHeaders = requestHeaders;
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

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public HttpRequest(Context context, String url, short method, Map<String, String> params) {
		this.encoder = defaultEncoder;

		this.url = url;
		this.method = method;
		this.params = params;

		if (userAgent == null) {
			userAgent = String.format(USER_AGENT_FORMAT, "4.327.0", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
		}
		NetworkUtil instance=NetworkUtil.getInstance(context);
		// A proxy is set only when the network type is 0, the device is on API 16 or below, and a
		// proxy address exists.
		if (instance.getNetworkType()==0){
			if (android.os.Build.VERSION.SDK_INT<=16){
				InetSocketAddress inetSocketAddress = instance.getProxyAddress();
				if (inetSocketAddress!=null){
					proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
				}
			}else {
				proxy = null;
			}
		}else {
			proxy = null;
		}
	}

	public Proxy getProxy() {
		return proxy;
	}

	public String getResponseContentType(){
		return responseContentType;
	}

	public void setResponseContentType(String contentType){
		this.responseContentType=contentType;
	}

	/**
	 * Builds "k=v&..." with URL-encoded values, skipping null values. A null map gives null and an
	 * empty map gives "".
	 */
	private static ParamEncoder defaultEncoder = new ParamEncoder() {

		@Override
		public String encode(Map<String, String> params) {
			if (params == null)
				return null;

			StringBuilder sb = new StringBuilder();
			String value = null;

			for (String key : params.keySet()) {
				value = params.get(key);
				if (value == null)
					continue;

				sb.append(key).append("=").append(URLEncoder.encode(value)).append("&");
			}
			// Removes the trailing "&". "a=1&" becomes "a=1".
			if (sb.length() > 1)
				sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
	};

	public String encodeParams() {
		return this.encoder.encode(this.params);
	}

}
