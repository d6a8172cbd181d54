/*
 * Shared HTTP plumbing for the push server calls. It merges caller parameters with common device
 * and app parameters, adds a sign value, runs the request on a static thread pool and hands the
 * parsed result back on the main thread. sendRequest and sendStandardPost prepare the parameters
 * and then run doGet or doPost on the pool. doRequest builds the HttpRequest with buildQuery as
 * its parameter encoder. parseResult turns the body into a StandardBaseResult, and deliverResult
 * posts it to the listener. Signing uses either RSA over the app client secret or a hash over a
 * key cut from an app key by deriveKey.
 */
package com.wellevia.push.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wellevia.push.bean.AppInfo;
import com.wellevia.push.bean.DeviceInfo;
import com.wellevia.push.bean.StandardBaseResult;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.manager.LocalPushStore;
import com.wellevia.push.network.http.HttpExecutor;
import com.wellevia.push.network.http.HttpRequest;
import com.wellevia.push.utils.HashUtils;
import com.wellevia.push.utils.JsonUtils;
import com.wellevia.push.utils.LogUtils;
import com.wellevia.push.utils.NetworkChecker;
import com.wellevia.push.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class BaseHttpClient {

    /**
     * One cached pool is shared by every client instance, so concurrent requests run on separate
     * threads rather than queueing behind one another.
     */
    private static Executor executor = Executors.newCachedThreadPool();
    protected Context appContext;
    /**
     * Bound to the main looper, so deliverResult calls listeners on the UI thread.
     */
    private Handler mainHandler;
    private HttpExecutor httpExecutor;

    BaseHttpClient(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        Objects.requireNonNull(context);
        // Only the application context is kept, so a passed Activity is not held by this
        // long-lived client.
        this.appContext = context.getApplicationContext();
        httpExecutor = new HttpExecutor();
    }

    protected <T> void requestPlain(String url, HashMap<String, String> extraParams,
                               HashMap<String, String> commonParamsMap,
                               ResultListener<T> resultListener, Class<T> clazz) {
        // Plain requests go through doGet without HTTPS and without a custom parser, and are
        // signed with RSA over the client secret.
        sendRequest(url,  extraParams,commonParamsMap,resultListener,false,false, clazz,null);
    }

    private String doPost(String url, HashMap<String, String> extraParams, Map<String, String> params, boolean useHttps) {
        // Passes request type 0, where doGet passes 1. Both use 60000 ms connect and read timeouts
        // and the UTF-8 charset.
        return doRequest(url, extraParams, params, 60000, 60000, "UTF-8", (short) 0, useHttps);
    }

    private String signWithKey(Map<String, String> params, String key) {
        // Keys are walked in sorted order via a TreeSet, so the signed text does not depend on
        // HashMap iteration order.
        Set<String> keysSet = params.keySet();
        Iterator iterator = (new TreeSet<>(keysSet)).iterator();

        StringBuilder content = new StringBuilder();
        AppInfo appInfo = LocalPushStore.getInstance().loadAppInfo(appContext);
        // An empty key falls back to the stored client secret. With no stored AppInfo it stays
        // empty, and deriveKey turns it into an empty prefix.
        if (TextUtils.isEmpty(key) && appInfo != null) {
            key = appInfo.getAppClientSecret();
        }
        key = deriveKey(key);
        content.append(key);
        while (iterator.hasNext()) {
            String paramKey = (String) iterator.next();
            // Unlike RsaSigner, this includes a key with a null or empty value, written as 'key='.
            content.append(paramKey).append("=").append(TextUtils.isEmpty(params.get(paramKey)) ? "" : params.get(paramKey)).append("&");
        }

        // Drops the trailing '&'. With params {b=2, a=1} and derived key K, the hashed text is
        // "Ka=1&b=2". The map passed in here always holds at least deviceId and timestamp, so the
        // removed character is the final '&'.
        String value = content.deleteCharAt(content.length() - 1).toString();
        return HashUtils.hash(value);
    }

    protected HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    /**
     * Builds the parameters every request carries. deviceId comes from the stored DeviceInfo or,
     * failing that, from CoreInfoManager. appId and the requested extra names are added only when
     * AppInfo is stored. A millisecond timestamp is added in all cases.
     */
    protected HashMap<String, String> buildCommonParams(List<String> extraParams) {
        HashMap<String, String>  newParams = new HashMap<>();

        AppInfo  appInfo = LocalPushStore.getInstance().loadAppInfo(appContext);
        DeviceInfo mDeviceInfo = LocalPushStore.getInstance().loadDeviceInfo(appContext);
        if (mDeviceInfo != null) {
            newParams.put("deviceId", mDeviceInfo.getDeviceId());
        } else {
            newParams.put("deviceId", CoreInfoManager.getInstance().getDeviceId());
        }
        if (appInfo != null) {
            newParams.put("appId", appInfo.getAppClientId());
            for (String key : extraParams) {
                // Only four names get values. bundleId comes from the stored package name, and
                // osVersion from the stored device info, or null when there is none.
                if (key.equals("bundleId")) {
                    newParams.put(key, appInfo.getPackageName());
                } else if (key.equals("sdkVersion")) {
                    newParams.put(key, "3.2.6");
                } else if (key.equals("osVersion")) {
                    newParams.put(key, mDeviceInfo != null ? mDeviceInfo.getSysVersion() : null);
                } else if (key.equals("userId")) {
                    String userId = CoreInfoManager.getInstance().getUserId(appContext);
                    // An empty user id leaves userId out instead of adding it with a null value.
                    if (!TextUtils.isEmpty(userId)) {
                        newParams.put(key, userId);
                    }
                } else {
                    // Any other requested name is added with a null value. RsaSigner and
                    // buildQuery skip it as empty, but signWithKey writes it as 'name='.
                    newParams.put(key, null);
                }
            }
        }
        newParams.put("timestamp", Long.toString(System.currentTimeMillis()));
        return newParams;
    }

    /**
     * 需要签名的请求，needHandleToken 为 true 时使用 appKey 签名
     */
    protected <T> void requestSigned(String url,
                                     HashMap<String, String> extraParams,
                                     HashMap<String, String> extraKeys,
                                     boolean needHandleToken,
                                     ResultListener<T> resultListener, Class<T> clazz) {
        sendRequest(url, extraParams, extraKeys, resultListener, false, needHandleToken, clazz, null);
    }

    /**
     * A POST variant that always uses RSA signing. Exceptions on the worker thread are logged
     * and reported to the listener as code -1.
     */
    protected <T> void sendStandardPost(String url, HashMap<String, String> extraParams,
                               HashMap<String, String> extraKeys,
                                        ResultListener<T> resultListener, Class<T> clazz) {
        final HashMap<String, String> finalExtraParams = newParams();
        List<String> nullValueKeys = new ArrayList<>();
        if (null != extraKeys) {
            for (Map.Entry entry : extraKeys.entrySet()) {
                if (entry.getValue() == null) {
                    nullValueKeys.add((String) entry.getKey());
                }
            }
            for (String key : nullValueKeys) {
                extraKeys.remove(key);
            }
        }
        final HashMap<String, String> requestParams = buildCommonParams(nullValueKeys);
        if (requestParams == null) {
            resultListener.onFailure(new StandardBaseResult(1));
                return;
            }
        if (extraParams != null) {
            finalExtraParams.putAll(extraParams);
        }
        if (extraKeys != null) {
            requestParams.putAll(extraKeys);
        }
        // Signs on the calling thread, so the timestamp and sign are fixed at call time, not when
        // the pool runs the task.
        requestParams.put("sign", signParams(requestParams));
        LogUtils.debug("Http GET Request: url[%s] requestParams[%s] ", url,String.valueOf(extraKeys));
        executor.execute(new Runnable() {
                @Override
                public void run() {
                       try {
                           LogUtils.debug("Http Request: url[%s] requestParams[%s]", url, String.valueOf(extraKeys));
                           String content = doPost(url, extraParams, requestParams, false);
                           LogUtils.debug("Http Response: JSON - [%s] url[%s] requestParams[%s] ", content, url, String.valueOf(extraKeys));
                           if (TextUtils.isEmpty(content)) {
                             deliverResult(resultListener, new StandardBaseResult(-1));
                           } else {
                              StandardBaseResult result = parseResult(content, clazz, null);
                              if (result != null) {
                                deliverResult(resultListener, result);
                              } else {
                                deliverResult(resultListener, new StandardBaseResult());
                              }
                           }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.info("sendStandardPostRequest " + e.getMessage());
                            deliverResult(resultListener, new StandardBaseResult(-1));
                        }
                    }
                });
    }

    protected <T> void sendRequest(String url,
                                   HashMap<String, String> extraParams,
                                   HashMap<String, String> extraKeys,
                                   ResultListener<T> resultListener,
                                   boolean isUseHttps, boolean needHandleToken,
                                   Class<T> clazz, ResultParser<T> parser) {
        final HashMap<String, String> finalExtraParams = newParams();
        // A null value in extraKeys marks a name the caller wants filled from common data. Such
        // entries are removed from the caller's map, which changes in place, and their names go to
        // buildCommonParams. For example, saveDevice's bundleId=null comes back as the stored
        // package name.
        List<String> nullValueKeys = new ArrayList<>();
        if (null != extraKeys) {
            for (Map.Entry entry : extraKeys.entrySet()) {
                if (entry.getValue() == null) {
                    nullValueKeys.add((String) entry.getKey());
                }
            }
            for (String key : nullValueKeys) {
                extraKeys.remove(key);
            }
        }
        final HashMap<String, String> requestParams = buildCommonParams(nullValueKeys);
        if (requestParams == null) {
            resultListener.onFailure(new StandardBaseResult(1));
            return;
        }

        if (extraParams != null) {
           finalExtraParams.putAll(extraParams);
        }
        // Caller values are put after the common ones, so a non-null caller key such as appId
        // replaces the common value.
        if (extraKeys != null) {
           requestParams.putAll(extraKeys);
        }
        // The sign covers exactly the entries in requestParams at this point. The extra params
        // sent beside them go to HttpRequest separately and are not part of the signed text.
        if (needHandleToken) {
            // With needHandleToken set, the hash signature uses the key from
            // CoreInfoManager.getOneAppKey. It falls back to the client secret when that key is
            // empty.
            requestParams.put("sign", signWithKey(requestParams,CoreInfoManager.getInstance().getOneAppKey()));

        } else {
            requestParams.put("sign", signParams(requestParams));
        }

        executeRequest(url, finalExtraParams, requestParams, isUseHttps, clazz, resultListener, parser);
    }


    /**
     * Runs doGet on the pool. An empty body becomes code -1. An exception, including one from
     * parsing, is logged and also reported as code -1.
     */
    private <T> void executeRequest(String url, HashMap<String, String> extraParams, Map<String, String> requestParams, boolean isUserHttps, Class<T> clazz, ResultListener<T> resultListener, ResultParser<T> parser) {
        executor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    LogUtils.debug("Http Request: url[%s] requestParams[%s] isUseHttps[%s]", url, requestParams.toString(), String.valueOf(isUserHttps));
                    // Runs on a pool thread, so the listener is reached only through
                    // deliverResult.
                    String content = doGet(url, extraParams, requestParams, isUserHttps);
                        LogUtils.debug("Http Response: JSON - [%s] url[%s] requestParams[%s] isUseHttps[%s]", content, url, requestParams.toString(), isUserHttps);

                            if (TextUtils.isEmpty(content)) {
                            deliverResult(resultListener, new StandardBaseResult(-1));
                            } else {
                              StandardBaseResult result = parseResult(content, clazz, parser);
                               if (result != null) {
                                   deliverResult(resultListener, result);
                               } else {
                                   // A null parse result is replaced by a default
                                   // StandardBaseResult rather than passed on.
                                   deliverResult(resultListener, new StandardBaseResult());
                               }
                             }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.info("sendStandardPostRequest " + e.getMessage());
                            deliverResult(resultListener, new StandardBaseResult(-1));
                        }
            }
        });
    }


    /**
     * Posts to the main thread. There, a lost network connection overrides any result with code
     * -1. Otherwise code 0 goes to onSuccess and every other code goes to onFailure. A null
     * listener drops the result.
     */
    private <T>  void deliverResult(final ResultListener<T> resultListener, final StandardBaseResult<T> result) {
        if (resultListener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!NetworkChecker.getInstance().isNetworkAvailable(appContext)) {
                    resultListener.onFailure(new StandardBaseResult(-1));
                } else {
                    if (result.getCode() != 0) {
                        resultListener.onFailure(result);
                    } else {
                        resultListener.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * Builds the envelope from the raw body. When the target class is not String, the code is 0
     * and a result is present, it reparses that result string into T, using the custom parser if
     * given and JsonUtils otherwise. In all other cases the envelope is returned as is, so String
     * targets keep the raw result.
     */
    private <T> StandardBaseResult<T> parseResult(String initResult, Class<T> clazz, ResultParser<T> parser) throws Exception {
        StandardBaseResult<T> finalResult = new StandardBaseResult<>(initResult);
        if (!clazz.equals(String.class)
         && finalResult.getCode() == 0
         && (finalResult.getResult() != null)) {
            // Expects the envelope to hold the result as a String. A cast or parse failure
            // propagates to executeRequest, which reports code -1.
            String originResult = (String) finalResult.getResult();
            StandardBaseResult<T> parsedResult = new StandardBaseResult<>();
            parsedResult.setCode(finalResult.getCode());
            parsedResult.setMessage(finalResult.getMessage());

            T parseResult;
                // 优先尝试使用自定义解析器
            if (parser != null) {
                parseResult = parser.parse(originResult);
                parsedResult.setResult(parseResult);
                } else {
                // 其次选择使用默认json解析
                parsedResult.setResult(JsonUtils.fromJson(originResult, clazz));
            }
            return parsedResult;
        }

        return finalResult;
    }


    private String doGet(String url, HashMap<String, String> extraParams, Map<String, String> params, boolean isUserHttps) {
        return doRequest(url, extraParams, params, 60000, 60000, "UTF-8", (short) 1, isUserHttps);
    }

    private String doRequest(String url, HashMap<String, String> extraParams, Map<String, String> params, int connectTimeout, int readTimeout,
                             final String charset, short type, boolean isUseHttps) {
        // The request type (0 from doPost, 1 from doGet) and the signed params go in at
        // construction. extraParams are added separately, and only when non-empty.
        HttpRequest request = new HttpRequest(appContext, url, type, params);
        if (isUseHttps) {
            request.useHttps(); }
        if (extraParams != null && !extraParams.isEmpty()) {
            request.addParams(extraParams);
        }
        // Parameters are encoded through this callback. An unsupported charset is printed and
        // yields an empty string.
        HttpRequest.ParamEncoder encoder = new HttpRequest.ParamEncoder() {
            @Override
            public String encode(Map<String, String> params) {
                try {
                    return BaseHttpClient.this.buildQuery(params, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
        request.setParamEncoder(encoder);
        // A negative timeout leaves HttpRequest's own default in place; both callers pass 60000.
        if (connectTimeout > -1) {
            request.setConnectTimeout(connectTimeout); }
        if (readTimeout > -1) {
            request.setReadTimeout(readTimeout); }
        return this.httpExecutor.execute(request);
    }

    /**
     * Build query string from the map
     * @param params request params
     * @param charset charset
     * @return Query String
     */
    private String buildQuery(Map<String, String> params, String charset)
            throws UnsupportedEncodingException {
        if (params == null) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        if (StringUtils.isEmpty(charset))
            charset = "UTF-8";
        Set<String> keySet = params.keySet();
        // Emits pairs in the map's own iteration order, URL-encodes only the values and skips null
        // or empty ones. For example, {a="x y", b=""} yields "a=x+y".
        for (String key : keySet) {
            String value = params.get(key);
            if (!StringUtils.isEmpty(value)) {
                query.append(key).append("=")
                        .append(URLEncoder.encode(value, charset)).append("&");
            }
        }
        if (query.length() > 1) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    private String signParams(Map<String, String> params) {
        String key ="";
        AppInfo appInfo = LocalPushStore.getInstance().loadAppInfo(appContext);
        if (appInfo != null) {
            key = appInfo.getAppClientSecret();
        }
        String result = RsaSigner.sign(key ,params);

        return result;
    }
    /**
     * Concatenates four slices of the key: indices 2–4, 10–15, 18–19 and 14–18, which is 16
     * characters in all, with indices 14 and 15 taken twice. A non-empty key shorter than 20
     * characters makes substring throw. An empty or null key gives an empty string.
     */
    private static String deriveKey(String key) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(key)) {
            sb.append(key.substring(2, 5));
            sb.append(key.substring(10, 16));
            sb.append(key.substring(18, 20));
            sb.append(key.substring(14, 19));
        }
        return sb.toString();
    }
}
