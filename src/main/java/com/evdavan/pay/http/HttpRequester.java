package com.evdavan.pay.http;

import android.content.Context;

import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.DfgaEventReporter;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.pay.util.StringUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public class HttpRequester {

	private static final byte[] emptyBody = new byte[0];
	private static String boundary = UUID.randomUUID().toString();
	private static String boundaryPrefix = "--";
	private static String lineEnd = "\r\n";
	private static String multipartType = "multipart/form-data";

	private static String acceptHeader = "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, application/x-shockwave-flash, application/x-quickviewplus, */*";

	/**
	 * 用于在写出请求体之前对HttpURLConnection进行拦截
	 */
	public interface OutputInterceptor {
		/**
		 * 是否将connection拦截
		 *
		 * @return true 拦截掉outputstream, false 不拦截，使用标准post方法
		 */
		boolean interceptOutput(HttpURLConnection connection, String params)
				throws IOException;
	}

	private Context context;

	public HttpRequester(Context context) {
		this.context = context;
	}

	/**
	 * 自动判断字符编码，并返回相应内容
	 */
	public String getResponseText(HttpRequest request) {
		byte[] responseData = getResponseBytes(request);
		if (responseData == null || responseData.length == 0) {
			return "";
		}
		String html = "";
		String contentType = request.getResponseContentType();
		if (contentType!=null && (contentType.contains("text") || contentType.contains("json"))) {
			try {
				String regex = "(?<=charset=)[\\w-]+";
				String charset = StringUtils.findFirst(regex,
						contentType);
				//1.从返回的头文件中取得编码格式
				if (!StringUtils.isEmpty(charset)) {
					html = new String(responseData, charset);
				} else {
					//2.返回的内容中可能有
					html = new String(responseData, "UTF-8");
					if (contentType.contains("html")){
						regex = "<meta[^>]*?charset=[a-zA-Z0-9-]+";
						String htmlHeader = StringUtils.findFirst(regex, html);
						if (!StringUtils.isEmpty(htmlHeader)) {
							charset = StringUtils.findFirst("(?<=charset=)[\\w-]+", htmlHeader);
							if (!StringUtils.isEmpty(charset)) {
								// Decodes the original response bytes again with the declared
								// charset.
								html = new String(responseData,
										charset);
							}
						}
					}else if (contentType.contains("xml")){
						regex = "(?<=encoding=\")[\\w-]+";//encoding="gbk"
						charset = StringUtils.findFirst(regex, html);
						if (!StringUtils.isEmpty(charset)) html = new String(responseData, charset);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		LogUtil2.d("AndroidHttpConnection", "Response content-- \n" + html);
		return html;
	}

	/**
	 * 读取返回流中内容
     */
	public byte[] getResponseBytes(HttpRequest request) {
		try {
			InputStream input = getStream(request);
			if (input == null) {
				return emptyBody;
			}
			byte[] respBytes = StreamUtils.readBytes(input);
			input.close();
			if (respBytes.length == 0) {
				return emptyBody;
			}
			return respBytes;
		} catch (Exception e) {
			e.printStackTrace();
			return emptyBody;
		}
	}

	/**
	 * Returns null if there is no connection or no error stream, and "" if reading the error
	 * stream fails.
	 */
	protected String readErrorBody(HttpURLConnection connection) {
		if (connection == null)
			return null;

		String body = null;
		InputStream errorBody = connection.getErrorStream();
		if (errorBody != null) {
			body = "";
			try {
				body = StreamUtils.readString(errorBody);
			} catch (IOException e) {

			} finally {
				if (errorBody != null) {
					try {
						errorBody.close();
					} catch (IOException ex) {
					}
				}
			}
		}
		return body;
	}

	/**
	 * Method codes are 0 GET, 1 POST, 2 PUT and 3 DELETE; any other value throws. A proxy is used
	 * only on API 16 and below.
	 */
	public HttpURLConnection openConnection2(HttpRequest request) throws IOException {
		URL url;
		HttpURLConnection conn;
		String content = null;
		Proxy proxy = null;
		if (android.os.Build.VERSION.SDK_INT <= 16) {
			proxy = request.getProxy();
		}
		try {
			switch (request.getMethod()) {
				case 0: // GET
					if (request.getParams() != null) {
						// GET params go into the query string, for example "u?a=1&b=2".
						url = new URL(request.getUrl() + "?" + request.encodeParams());
					} else {
						url = new URL(request.getUrl());
					}
					if (proxy == null) {
						conn = (HttpURLConnection) url.openConnection();
					} else {
						conn = (HttpURLConnection) url.openConnection(proxy);
					}
					conn.setRequestMethod("GET");
					break;
				case 1: // POST
					if (proxy == null) {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection();
					} else {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection(proxy);
					}
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded;charset=UTF-8");
					break;
				case 2: // PUT
					if (proxy == null) {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection();
					} else {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection(proxy);
					}
					conn.setRequestMethod("PUT");
					conn.setDoOutput(true);
					break;
				case 3: // DELETE
					if (proxy == null) {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection();
					} else {
						conn = (HttpURLConnection) new URL(request.getUrl())
								.openConnection(proxy);
					}
					conn.setRequestMethod("DELETE");
					break;
				default:
					throw new IllegalArgumentException("Unknown HTTP method");
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
			return null;
		}
		LogUtil2.d("AndroidHttpConnection", "\n\n-- url:" + conn.getRequestMethod() + "\n" + conn.getURL()+"\n user-agent:"+request.getUserAgent());
		conn.setRequestProperty("User-Agent", request.getUserAgent());
		conn.setConnectTimeout(request.getConnectTimeout());
		conn.setReadTimeout(request.getReadTimeout());
		conn.setInstanceFollowRedirects(true);
		// This also turns on redirect following for every HttpURLConnection in the process.
		HttpURLConnection.setFollowRedirects(true);
		HashMap<String, String> headers = request.getRequestHeaders();
		LogUtil2.d("AndroidHttpConnection", "-- Request head");
		if (headers != null) {
			for (String key : headers.keySet()) {
				String value = headers.get(key);
				conn.addRequestProperty(key, value);
				LogUtil2.d("AndroidHttpConnection", "--------> " + key + " : " + value);
			}
		}

		if (!StringUtils.isEmpty(request.getReferer())) {
			conn.addRequestProperty("referer", request.getReferer());
		}
		// A body is written only for POST or PUT with non-empty params. The interceptor can take
		// over writing it.
		if (conn.getDoOutput()) {
			// 调用写出数据
			if (request.getParams() != null && !request.getParams().isEmpty()) {
				content = request.encodeParams();
				writeRequestBody(conn, content);
			}
		}
		LogUtil2.d("AndroidHttpConnection", "-- Request content："+"\n"+content);

		// getResponseCode sends the request and waits for the response, so the request is already
		// complete when this method returns.
		LogUtil2.d("AndroidHttpConnection", "-- responseCode = " + conn.getResponseCode()+"\n");

		Map<String, List<String>> responseHeaders = conn.getHeaderFields();
		if (responseHeaders != null) {
			for (String key : responseHeaders.keySet()) {
				for (String string : conn.getHeaderFields().get(key)) {
					LogUtil2.d("AndroidHttpConnection", "--------> " + key + " : " + string);
				}
			}
		}
		return conn;
	}

	/**
	 * 用拦截器在写出请求体之前进行拦截。
	 */
	private static OutputInterceptor outputInterceptor;

	protected void writeRequestBody(HttpURLConnection connection, String body) {

		OutputStream output = null;

		try {
			boolean userOutput = outputInterceptor == null ? false : outputInterceptor.interceptOutput(connection, body);
			if (!userOutput) {
				output = connection.getOutputStream();
				output.write(body.getBytes("UTF-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil2.e("AndroidHttpConnection",
					"error when writeOutputStream" + e.getMessage());
		}finally {
			if (output!=null){
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the body stream on 200, decompressed when the encoding is gzip. Returns null on
	 * other codes or on exceptions, after reporting the failure.
	 */
	public InputStream getStream(HttpRequest request) {
		long start = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = openConnection2(request);
			int code = conn.getResponseCode();

			if (code == HttpURLConnection.HTTP_OK) {
				request.setResponseContentType(conn.getContentType());
				InputStream input;
				if (StringUtils.isEmpty(conn.getContentEncoding())||!conn.getContentEncoding().equals("gzip")){
					input = conn.getInputStream();
				}else {
					input = new GZIPInputStream(conn.getInputStream());
				}
				// Timing is reported only for the tracked URL, measured from before the connection
				// was opened.
				if (request.getUrl().equals(ApiPath.trackedUrl)) {
					long end = System.currentTimeMillis() - start;
					DfgaEventReporter.reportEvent(context, request.getUrl(), code, end, request.getParams());
				}
				if (input != null) {
					return input;
				}
			} else if (code == HttpURLConnection.HTTP_MOVED_PERM
					|| code == HttpURLConnection.HTTP_MOVED_TEMP) {
				if (request != null) {
					if (request.getUrl().equals(ApiPath.trackedUrl)) {
						long end = System.currentTimeMillis() - start;
						DfgaEventReporter.reportEvent(context, request.getUrl(), code, end, request.getParams());
					}

					// Follows 301 and 302 by rewriting the request URL and calling itself again.
					// There is no limit on the number of hops.
					request.setUrl(conn.getHeaderField("location"));

					return getStream(request);
				}
			} else {
				DfgaEventReporter.reportHttpEvent(context, request.getUrl(), code, request.getParams());
				HashMap<String,String> map = new HashMap<>();
				map.put("versionCode",""+DeviceUtil.getAppVersionCode(context));
				map.put("url", request.getUrl());
				map.put("errorCode", "" + code);
				if (request.getParams()!=null){
					map.put("errorMsg", request.getParams().toString());
				}
				DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context,"sdkNetworkError",map);
			}
		} catch (Exception e) {
			String errCode = CommonParams.getErrorCode(e);
			readErrorBody(conn);

			HashMap<String, String> map = new HashMap<>();
			map.put("error", e.getClass().getSimpleName() + "_" + e.getMessage());
			map.put("url", request.getUrl());
			DfgaEventReporter.reportHttpEventWithValue(context, request.getUrl(), errCode, map);
			if (e instanceof IOException) {
				readErrorBody(conn);
				handleRequestError(context, (IOException) e, request.getUrl());
			}
			HashMap<String,String> errorMap = new HashMap<>();
			errorMap.put("versionCode",""+DeviceUtil.getAppVersionCode(context));
			errorMap.put("url", request.getUrl());
			errorMap.put("errorCode", errCode);
			errorMap.put("errorMsg", e.getClass().getSimpleName()+"_"+e.getMessage());
			DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context,"sdkNetworkError",errorMap);
			LogUtil2.d("AndroidHttpConnection",
					"error when getStream:" + request.getUrl(), e);
		}
		return null;
	}

	/**
	 * On timeout, connection, unknown-host or SSL errors, switches the host once, and only if the
	 * URL starts with one of the switchable hosts.
	 */
	protected void handleRequestError(Context context, IOException e,
									  String urlPath) {
		if (e instanceof SocketTimeoutException) {
			for (String url : ApiPath.switchableHosts) {
				if (urlPath.startsWith(url)) {
					ApiPath.switchHost();
					return;
				}
			}

			return;
		}
		if (e instanceof ConnectException) {
			for (String url : ApiPath.switchableHosts) {
				if (urlPath.startsWith(url)) {
					ApiPath.switchHost();
					return;
				}
			}
			return;
		}
		if (e instanceof ConnectTimeoutException) {
			for (String url : ApiPath.switchableHosts) {
				if (urlPath.startsWith(url)) {
					ApiPath.switchHost();
					return;
				}
			}
			return;
		}
		if (e instanceof UnknownHostException) {
			for (String url : ApiPath.switchableHosts) {
				if (urlPath.startsWith(url)) {
					ApiPath.switchHost();
					return;
				}
			}
			return;
		}

		if (e instanceof SSLException){
			for (String url : ApiPath.switchableHosts) {
				if (urlPath.startsWith(url)) {
					ApiPath.switchHost();
					return;
				}
			}
			return;
		}
	}
}
