/*
 * Builds parameter maps for the payment server's endpoints, signs them, sends them through one
 * HttpRequester and parses JSON replies into ApiResponse beans. Most public calls fill endpoint
 * fields, largely from the PayManager singleton, then pass through one of two builders: a short
 * base set (time, app, channel, device id) or a long device set (model, system, ids, network),
 * each with optional user id and token. The signature is an MD5 of key-sorted values plus the app
 * key, so anything added after signing is sent but not covered. An empty reply body or a parse
 * error yields the fresh ApiResponse made at the start of the call.
 */
package com.evdavan.pay.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.UserInfo;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.GenerateOrderInfo;
import com.evdavan.pay.bean.IapOrder;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.bean.LoginResult;
import com.evdavan.pay.bean.PayOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.device.DeviceIdManager;
import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.StringUtils;
import com.evdavan.sdk.util.AppUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.Md5Util;
import com.brimemex.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PayApiClient {

    private static final String TAG = "h";

    private Context context;

    /**
     * Every network call in this class goes through this one requester.
     */
    private HttpRequester cache;

    public PayApiClient(Context context) {
        // Keeps the application context, so a client kept past an Activity does not hold that
        // Activity.
        this.context = context.getApplicationContext();
        this.cache = new HttpRequester(this.context);
    }

    /**
     * 添加基本参数及签名
     *
     * @param params 参数列表
     */
    private void addBaseParams(Map<String, String> params) {
        // Seconds since the epoch, not milliseconds.
        params.put("t", Long.toString(System.currentTimeMillis() / 1000));
        params.put("appId", Integer.toString(PayManager.getInstance(context).getAppId()));
        params.put("channelId",Integer.toString(PayManager.getInstance(context).getChannelId()));
        params.put("deviceId", DeviceUtil.getUuid(context));

        // Signed here, so the signature covers t, appId, channelId, deviceId and whatever the
        // caller put in earlier, such as userId, token or orderId; bid and versionCode below come
        // after and are not covered.
        String sign = signParams(params, true);
        params.put("sign", sign);

        params.put("bid", context.getPackageName());
        params.put("versionCode", "" + DeviceUtil.getAppVersionCode(context));
    }

    /**
     * 添加用户参数
     *
     * @param params   参数列表
     * @param userInfo 用户的登录信息（包含token、userId）
     */
    private void addUserParams(Map<String, String> params, UserInfo userInfo) {
        // No extras, so this is just the user fields plus the base set.
        addParams(params, null, userInfo);

    }

    /**
     * 添加参数
     *
     * @param params       参数列表
     * @param extraParams  额外的参数（除了params中的外，需要扩展的参数）
     * @param userInfo     用户的登录信息（包含token、userId）
     */
    private void addParams(Map<String, String> params, Map<String, String> extraParams, UserInfo userInfo) {
        // User fields go in before addBaseParams so they are signed; a null userInfo leaves them
        // out.
        if (userInfo != null) {
            params.put("userId", Long.toString(userInfo.getUserId()));
            params.put("token", userInfo.getUserToken());
        }

        addBaseParams(params);

        // Extras are merged after signing, so they travel unsigned and overwrite any signed value
        // under the same key.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }


    private void addDeviceParams(Map<String, String> params) {

        params.put("t", Long.toString(System.currentTimeMillis() / 1000));
        params.put("appId", Integer.toString(PayManager.getInstance(context).getAppId()));
        params.put("channelId",Integer.toString(PayManager.getInstance(context).getChannelId()));
        params.put("deviceId", DeviceUtil.getUuid(context));
        params.put("bid", context.getPackageName());

        // Empty build values fall back to "unknown"; the Bluetooth name falls back to the model.
        String model = StringUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL;
        String systemVer = StringUtils.isEmpty(Build.VERSION.RELEASE) ? "unknown" : Build.VERSION.RELEASE;
        params.put("versionCode", String.valueOf(DeviceUtil.getAppVersionCode(context)));
        params.put("deviceModel", model);
        params.put("deviceName", StringUtils.isEmpty(DeviceUtil.getSafeBluetoothName()) ? model : DeviceUtil.getSafeBluetoothName());
        params.put("deviceType", model);
        params.put("deviceSys", systemVer);
        params.put("adm", DeviceIdManager.getInstance(context).getAdm());
        params.put("imei", DeviceIdManager.getInstance(context).getImei());
        params.put("idfa", DeviceUtil.getOaid(context));
        params.put("sdkVersion", "4.327.0");
        // getDeviceInfo2 is read anew for each of these keys and each value is cast to String.
        params.put("network", (String) DeviceUtil.getDeviceInfo2(context).get("net"));
        params.put("systemType", (String) DeviceUtil.getDeviceInfo2(context).get("dss"));// TODO：其它类型（安卓是否可以写死？）
        params.put("mac", DeviceUtil.getUdid(context));
        params.put("vendorid", (String) DeviceUtil.getDeviceInfo2(context).get("udid"));
        params.put("openudid", (String) DeviceUtil.getDeviceInfo2(context).get("ndid"));
        params.put("version", AppUtil.getAppVersionName(context));
        // 签名
        String sign = signParams(params, true);
        // Unlike addBaseParams, the signature here is taken after every field, bid and versionCode
        // included.
        params.put("sign", sign);
    }

    /**
     * Same order as addParams (user fields, signed set, unsigned extras) but with the long device
     * set.
     */
    private void addDeviceUserParams(Map<String, String> params, Map<String, String> extraParams, UserInfo userInfo) {
        if (userInfo != null) {
            params.put("userId", Long.toString(userInfo.getUserId()));
            params.put("token", userInfo.getUserToken());
        }

        addDeviceParams(params);

        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 计算通信签名
     */
    private String signParams(Map<String, String> params, boolean isInSignKey) {
        // Entries are sorted by key in case-sensitive String order, then only the values are
        // joined (keys are not), null values skipped, and the app key appended when isInSignKey is
        // set. Example: {t=100, appId=7} gives "7100" plus the app key, then MD5. An existing sign
        // entry would be hashed as well, which is why buildOrderQueryUrl removes it before
        // re-signing.
        List<Map.Entry<String, String>> headerParams = new ArrayList<>(params.entrySet());
        Collections.sort(headerParams, new Comparator<Map.Entry<String, String>>() {

            @Override
            public int compare(Map.Entry<String, String> obj1, Map.Entry<String, String> obj2) {
                return obj1.getKey().toString().compareTo(obj2.getKey().toString());
            }

        });
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < headerParams.size(); i++) {
            if (headerParams.get(i).getValue() != null) {
                sb.append(headerParams.get(i).getValue());
            }
        }
        if (isInSignKey) {
            sb.append(PayManager.getInstance(context).getAppKey());
        }
        return Md5Util.md5(sb.toString());
    }

    /**
     * requestHeaders are merged as unsigned body parameters, not sent as HTTP headers. The call
     * goes out with method code 1 via postSignedRequest.
     */
    private <T> ApiResponse<T> sendStandardPost(String url,
                                                UserInfo userInfo, Map<String, String> params,
                                                Map<String, String> requestHeaders, TypeToken<ApiResponse<T>> typeToken) {
        ApiResponse<T> response = new ApiResponse<T>();
        addDeviceUserParams(params, requestHeaders, userInfo);
        String jsonStr = this.postSignedRequest(url, params);
        if (TextUtils.isEmpty(jsonStr)) {
            return response;
        }
        try {
            response = JsonUtil.fromJson2(jsonStr, typeToken);
        } catch (Exception e) {
            LogUtil2.debug(TAG, "sendStandardPostRequest " + e.getMessage());
        }
        return response;
    }

    //--------<<------ POST请求处理 ------>>------------------------

    /**
     * 向指定URL发送post请求
     *
     * @param url       url地址
     * @param params    参数列表
     * @param typeToken 包含返回对象实际类型的typeToken对象
     * @param <T>       返回的对象的类型
     * @return 返回对象
     */
    private <T> ApiResponse<T> requestPost(String url, Map<String, String> params, TypeToken<ApiResponse<T>> typeToken) {
        // Uses whatever user PayManager holds now; null means no userId or token.
        return sendStandardPost(url, PayManager.getInstance(context).getUserInfo(), params, null, typeToken);
    }

    /**
     * Despite the name, this sends through postRequest with method code 0; isSign picks the device
     * set (true) or the base set (false), and both are signed.
     */
    private <T> ApiResponse<T> sendStandardGet(String url, UserInfo userInfo, Map<String, String> params, boolean isSign,
                                               Map<String, String> requestHeaders, TypeToken<ApiResponse<T>> typeToken) {
        ApiResponse<T> response = new ApiResponse<T>();
        if (isSign) {
            addDeviceUserParams(params, requestHeaders, userInfo);
        } else {
            addParams(params, requestHeaders, userInfo);
        }

        String jsonStr = this.postRequest(url, params);
        if (TextUtils.isEmpty(jsonStr)) {
            return response;
        }
        try {
            response = JsonUtil.fromJson2(jsonStr, typeToken);
        } catch (Exception e) {
            LogUtil2.debug(TAG, "sendStandardGetRequest " + e.getMessage());
        }
        return response;
    }

    /**
     * 向指定URL发送post请求，并且需要进行签名
     *
     * @param url       url地址
     * @param params    参数列表
     * @param typeToken 包含返回对象实际类型的typeToken对象
     * @param <T>       返回的对象的类型
     * @return 返回对象
     */
    private <T> ApiResponse<T> requestSignedPost(String url, Map<String, String> params, TypeToken<ApiResponse<T>> typeToken) {
        // Goes through sendStandardGet with the device set, so it is sent with method code 0, not
        // 1.
        return sendStandardGet(url, PayManager.getInstance(context).getUserInfo(), params, true, null, typeToken);

    }

    private String buildGetUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // The '?' is added only when params has an entry; if encoding fails the URL keeps a bare
        // '?' and no query.
        if (params.entrySet().iterator().hasNext()) {
            sb.append("?");
            try {
                String queryString = buildQueryString(params, "UTF-8");
                sb.append(queryString);
            } catch (UnsupportedEncodingException e) {
                LogUtil2.debug(TAG, "generateGetUrlWithParams error");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the URL only; nothing is sent here.
     */
    public String buildOrderQueryUrl(UserInfo userInfo, long orderId) {
        Map<String, String> params = new HashMap<String, String>(10);
        params.put("orderId", "" + orderId);
        addUserParams(params, userInfo);

        // addUserParams filled the whole base set; removing these leaves the new signature over
        // orderId, userId, token, appId and deviceId plus the app key. The old sign must go first
        // because signParams hashes every value present. bid, versionCode and sdkVersion come back
        // unsigned, and the URL carries no t.
        params.remove("sign");
        params.remove("t");
        params.remove("channelId");
        params.remove("bid");
        params.remove("versionCode");

        params.put("sign", signParams(params, true));
        params.put("bid", context.getPackageName());
        params.put("versionCode", "" + DeviceUtil.getAppVersionCode(context));
        params.put("sdkVersion", "4.327.0");

        return buildGetUrl(ApiPath.ORDER_QUERY, params);
    }

    public ApiResponse<IapOrder> createPayOrder() {
        Map<String, String> params = new HashMap<>();
        // Order fields are read from PayManager's state at call time.
        params.put("appOrder", "" + PayManager.getInstance(context).getOrderNo());
        params.put("verifySign", PayManager.getInstance(context).getVerifySign());
        params.put("roleId", PayManager.getInstance(context).getRoleId());
        params.put("roleName", PayManager.getInstance(context).getRoleName());
        params.put("serverId", "" + PayManager.getInstance(context).getServerId());
        params.put("areaId", Integer.toString(PayManager.getInstance(context).getAreaId()));
        params.put("goodId", PayManager.getInstance(context).getGoodId());
        params.put("goodNum", Integer.toString(PayManager.getInstance(context).getGoodNum()));
        params.put("goodInfo", PayManager.getInstance(context).getGoodInfo());

        params.put("amount", "" + PayManager.getInstance(context).getPrice());
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getDescription())){
            params.put("desc", PayManager.getInstance(context).getDescription()); // TODO: 这个和ext是一个东西么
        }
        // Currency is fixed; desc and ext above and below are sent only when non-empty.
        params.put("currency", "CNY");

        params.put("vendorid", (String) DeviceUtil.getDeviceInfo2(context).get("udid"));
        params.put("openudid", (String) DeviceUtil.getDeviceInfo2(context).get("ndid"));
        // idfv and vendorid both carry the device info's udid entry.
        params.put("idfv", (String) DeviceUtil.getDeviceInfo2(context).get("udid"));

        if(!TextUtils.isEmpty(PayManager.getInstance(context).getExt())){
            params.put("ext", PayManager.getInstance(context).getExt()); // TODO: 这个和desc是一个东西么
        }

        // Through requestPost the long device set is added and signed, and the request uses method
        // code 1.
        return requestPost(ApiPath.CREATE_ORDER, params, new TypeToken<ApiResponse<IapOrder>>() {
        });
    }

    /**
     * Skips all signing: only these six fields are sent, with method code 1, and the raw bytes go
     * to toImageResponse. The logoHeight and logoWidth arguments are sent as height and width,
     * while the logo size is fixed at 40.
     */
    public ApiResponse<byte[]> fetchQrCodeImage(String qrValue, int logoHeight, int logoWidth) {
        // 获取二维码原图
        Map<String, String> params = new HashMap<>();
        params.put("appId", Integer.toString(PayManager.getInstance(context).getAppId()));
        params.put("qrValue", qrValue);
        params.put("height", Integer.toString(logoHeight));
        params.put("width", Integer.toString(logoWidth));
        params.put("logoHeight", Integer.toString(40));
        params.put("logoWidth", Integer.toString(40));

        HttpRequest req = new HttpRequest(context, ApiPath.QR_CODE_IMAGE, (short) 1, params);
        byte[] bytes = cache.getResponseBytes(req);
        return toImageResponse(bytes);
    }

    public ApiResponse<LoginResult> queryQrCodeInfo(String qrValue) {
        // 验证二维码有效性，并获得二维码ID
        Map<String, String> params = new HashMap<>();
        params.put("qrValue", qrValue);
        params.put("mac", DeviceUtil.getUdid(context));
        // Passes no user, so no userId or token is sent even when one is logged in.
        return sendStandardPost(ApiPath.QR_CODE_INFO, null, params, null, new TypeToken<ApiResponse<LoginResult>>() {
        });
    }

    public ApiResponse<Void> confirmOrder(long orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", String.valueOf(orderId));
        params.put("mac", DeviceUtil.getUdid(context));
        params.put("vendorid", (String) DeviceUtil.getDeviceInfo2(context).get("udid"));
        params.put("openudid", (String) DeviceUtil.getDeviceInfo2(context).get("ndid"));
        UserInfo userInfo = PayManager.getInstance(context).getUserInfo();
        // Signed device set with the current user, sent with method code 0.
        return sendStandardGet(ApiPath.CONFIRM_ORDER, userInfo, params, true, null, new TypeToken<ApiResponse<Void>>() {
        });
    }

    public ApiResponse<List<PayType>> fetchPlatformInfo(String amount) {
        Map<String, String> params = new HashMap<String, String>();
        // The argument named amount is sent as platform; the amount field is the PayManager price.
        params.put("platform", amount);
        params.put("amount", String.valueOf(PayManager.getInstance(context).getPrice()));
        return requestSignedPost(ApiPath.PLATFORM_INFO, params, new TypeToken<ApiResponse<List<PayType>>>() {
        });
    }

    public ApiResponse<PayOrder> requestPayment(int payType, boolean isNewPay, String sku) {
        Map<String, String> params = new HashMap<String, String>();
        // Platform is fixed at "4" here; newPay goes out as "true" or "false".
        params.put("platform", "4");
        params.put("appOrder", PayManager.getInstance(context).getOrderNo());
        params.put("amount", String.valueOf(PayManager.getInstance(context).getPrice()));
        params.put("serverId", "" + PayManager.getInstance(context).getServerId());
        params.put("roleId", PayManager.getInstance(context).getRoleId());
        params.put("roleName", PayManager.getInstance(context).getRoleName());
        if(!TextUtils.isEmpty(sku)){
            params.put("productId", sku);
        }
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getExt())){
            params.put("ext", PayManager.getInstance(context).getExt());
        }
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getDescription())){
            params.put("desc", PayManager.getInstance(context).getDescription());
        }
        params.put("payType", String.valueOf(payType));
        params.put("newPay", Boolean.toString(isNewPay));

        return requestSignedPost(ApiPath.REQUEST_PAYMENT, params, new TypeToken<ApiResponse<PayOrder>>() {
        });
    }

    public ApiResponse<String> fetchQrCodeText(String qrValue, long orderId, int logoHeight, int logoWidth) {
        Map<String, String> params = new HashMap<>();
        params.put("qrValue", qrValue);
        params.put("orderId", String.valueOf(orderId));
        // Image size is fixed at 300 by 300 with a 40 by 40 logo.
        params.put("height", Integer.toString(300));
        params.put("width", Integer.toString(300));
        params.put("logoHeight", Integer.toString(40));
        params.put("logoWidth", Integer.toString(40));
        return requestSignedPost(ApiPath.QR_CODE_TEXT, params, new TypeToken<ApiResponse<String>>() {
        });
    }

    public ApiResponse<EvdavanCoinsOrder> createCoinsOrder(String platform, int coinsAmount, String sku) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        params.put("appOrder", PayManager.getInstance(context).getOrderNo());
        params.put("amount", String.valueOf(PayManager.getInstance(context).getPrice()));
        params.put("serverId", "" + PayManager.getInstance(context).getServerId());
        params.put("roleId", PayManager.getInstance(context).getRoleId());
        params.put("roleName", PayManager.getInstance(context).getRoleName());
        if(!TextUtils.isEmpty(sku)){
            params.put("productId", sku);
        }
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getExt())){
            params.put("ext", PayManager.getInstance(context).getExt());
        }
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getDescription())){
            params.put("desc", PayManager.getInstance(context).getDescription());
        }
        // coinsAmount is sent under the payType key.
        params.put("payType", String.valueOf(coinsAmount));

        return requestSignedPost(ApiPath.COINS_ORDER, params, new TypeToken<ApiResponse<EvdavanCoinsOrder>>() {
        });
    }

    public ApiResponse<Void> checkPayResult(String platform, long orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        params.put("orderId", String.valueOf(orderId));
        params.put("amount", String.valueOf(PayManager.getInstance(context).getPrice()));
        // Like createPayOrder, this uses requestPost and method code 1.
        return requestPost(ApiPath.CHECK_PAY_RESULT, params, new TypeToken<ApiResponse<Void>>() {
        });
    }

    public ApiResponse<GenerateOrderInfo> createGenerateOrder(String platform, String orderId, String productId, int amount, int thirdChannelID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        params.put("appOrder", orderId);
        // Unlike the other order calls, amount and appOrder come from the arguments, not
        // PayManager; thirdChannelID is sent as payType and productId only when non-empty.
        params.put("amount", String.valueOf(amount));
        params.put("serverId", "" + PayManager.getInstance(context).getServerId());
        params.put("roleId", PayManager.getInstance(context).getRoleId());
        params.put("roleName", PayManager.getInstance(context).getRoleName());
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getExt())){
            params.put("ext", PayManager.getInstance(context).getExt());
        }
        if(!TextUtils.isEmpty(PayManager.getInstance(context).getDescription())){
            params.put("desc", PayManager.getInstance(context).getDescription());
        }
        params.put("payType", String.valueOf(thirdChannelID));
        //这里目前没有请根据需求自行传
        if(!TextUtils.isEmpty(productId)){
            params.put("productId", productId);
        }
        return requestSignedPost(ApiPath.GENERATE_ORDER, params, new TypeToken<ApiResponse<GenerateOrderInfo>>() {
        });
    }

    //--------<<------ POST请求处理 ------>>------------------------

    /**
     * 向指定URL发送post请求
     *
     * @param url    url地址
     * @param params 参数列表
     * @return json字符串
     */
    protected String postRequest(String url, Map<String, String> params) {
        // -1 leaves both timeouts at HttpRequest's defaults.
        return sendHttpRequest(url, params, -1, -1, "UTF-8", (short) 0);
    }

    //--------<<------ POST请求处理 ------>>------------------------

    /**
     * 向指定URL发送post请求，并且需要进行签名
     *
     * @param url    url地址
     * @param params 参数列表
     * @return json字符串
     */
    protected String postSignedRequest(String url, Map<String, String> params) {
        return sendHttpRequest(url, params, -1, -1, "UTF-8", (short) 1);
    }

    private String sendHttpRequest(String url, Map<String, String> params, int readTimeout, int connectTimeout, final String charset, short method) {
        HttpRequest req = new HttpRequest(context, url, method, params);
        // No headers are added here; the map stays empty.
        HashMap<String, String> reqs = new HashMap<>();
        req.setRequestHeaders(reqs);
        // The encoder turns params into key=value pairs; an unsupported charset yields an empty
        // body instead of an exception.
        req.setEncoder(new HttpRequest.ParamEncoder() {
            @Override
            public String encode(Map<String, String> params) {
                try {
                    return buildQueryString(params, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        // Only values of zero or more call the setters.
        if (readTimeout > -1) {
            req.setReadTimeout(readTimeout);
        }
        if (connectTimeout > -1) {
            req.setConnectTimeout(connectTimeout);
        }

        return cache.getResponseText(req);
    }



    private ApiResponse<byte[]> toImageResponse(byte[] data) {
        ApiResponse<byte[]> apiResponse = new ApiResponse<>();
        // Null or empty data becomes code 1, which TaskRunner.handleResult treats as failure;
        // otherwise code 0 with the bytes.
        if (data == null || data.length == 0) {
            apiResponse.setCode(1);
        } else {
            apiResponse.setCode(0);
            apiResponse.setData(data);
        }
        return apiResponse;
    }

    public byte[] fetchImageBytes(String url) {
        // Plain fetch with method code 0, no parameters and no signing.
        HttpRequest req = new HttpRequest(context, url, (short) 0, null);
        return cache.getResponseBytes(req);
    }

    /**
     * Null params give null and an empty map gives "". Keys are written as is and only values are
     * URL-encoded, pairs with a null value are dropped, and the order is the map's iteration
     * order, not the sorted signing order. Example: {a="x y"} gives "a=x+y".
     */
    private String buildQueryString(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        if (params == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        String encoding = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                builder.append(key).append("=");
                builder.append(URLEncoder.encode(value, encoding));
                builder.append("&");
            }
        }
        // Removes the '&' left after the last pair.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
