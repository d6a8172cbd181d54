/*
 * Builds, signs and sends the SDK's account, captcha, device, QR and activity requests, and turns
 * the JSON replies into BaseResult objects. Most public methods fill a fresh parameter map and
 * pass it to a standard or account helper. That helper adds userId and token when an account is
 * given, then the shared app and device fields and an MD5 sign, and doRequest sends the map
 * through HttpTransport. The sign is computed last, so any field put into the map afterwards goes
 * out unsigned. An empty body or a reply that fails to parse gives an empty BaseResult instead of
 * an exception, and the two URL builders sign their own smaller field sets without making a
 * request.
 */
package com.evdavan.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.bean.AppConfig;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CellphoneInfo;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.OnlineDevice;
import com.evdavan.sdk.bean.OrderInfo;
import com.evdavan.sdk.bean.PasswordStatus;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.QrInfo;
import com.evdavan.sdk.bean.QrScanResult;
import com.evdavan.sdk.bean.UserIdentification;
import com.evdavan.sdk.bean.WebViewUrls;
import com.evdavan.sdk.device.DeviceInfo;
import com.evdavan.sdk.device.DeviceInfoManager;
import com.evdavan.sdk.floatwindow.CustomerServiceInfo;
import com.evdavan.sdk.util.Md5Util;
import com.evdavan.sdk.util.AppUtil;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;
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

/**
 * Holds no per-request state beyond context and transport; each public call builds its own map,
 * but the maps handed to the protected helpers are changed in place.
 */
public class ApiClient {

    /**
     * The application context is kept rather than the one passed in, so a short-lived Activity
     * given to the constructor is not retained by the client.
     */
    protected Context context;
    /**
     * Transport that performs every network call here; it is created together with context and
     * never replaced.
     */
    protected HttpTransport downloader;

    /**
     * A null context returns early and leaves both fields null, so request methods only work on a
     * client built with a non-null context.
     */
    public ApiClient(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        downloader = new HttpTransport(this.context);
    }

    /**
     * Adds the fields every signed request carries, then the sign over the whole map, including
     * whatever the caller put in before. Entries with the same keys are overwritten, so a caller's
     * own sdkVersion or deviceId never survives this step.
     */
    protected void addCommonParams(Map<String, String> params) {
        // Seconds by integer division of the millisecond clock; e.g. 12345678 ms gives "12345".
        // appId and channelId are read from CorePlatform on every call.
        params.put("t", Long.toString(System.currentTimeMillis() / 1000));
        params.put("appId", Integer.toString(CorePlatform.getInstance().getAppId(context)));
        params.put("channelId", Integer.toString(CorePlatform.getInstance().getAppFlag(context)));

        // deviceId is the UUID from DeviceUtil and does not depend on the device info read below.
        params.put("deviceId", DeviceUtil.getUuid(context));

        params.put("bid", context.getPackageName());
        params.put("versionCode", "" + DeviceUtil.getAppVersionCode(context));
        // 设备信息
        DeviceInfo info = DeviceInfoManager.getInstance(context).getDeviceInfo();
        // Without device info the six device fields are left out entirely rather than set to
        // placeholders.
        if (info != null) {
            // Model and system fall back to "unknown" when empty, and the name falls back to the
            // chosen model, so deviceType, deviceModel and deviceName are never empty; e.g. model
            // "X1" with an empty name sends deviceName "X1".
            String model = "unknown";
            if (!StringUtil.isEmpty(info.getModel())) {
                model = info.getModel();
            }
            String sys = "unknown";
            if (!StringUtil.isEmpty(info.getSystem())) {
                sys = info.getSystem();
            }
            String name = model;
            if (!StringUtil.isEmpty(info.getName())) {
                name = info.getName();
            }
            params.put("deviceType", model);
            params.put("deviceModel", model);
            params.put("deviceName", name);
            params.put("deviceSys", sys);

            // These three may be null or empty. The encoder drops such values from the query and
            // signParams skips nulls, so the signed text still matches what is sent.
            params.put("adm", info.getAdm());
            params.put("imei", info.getImei());
            params.put("idfa", info.getIdfa());
        }
        String version = "4.327.0";
        params.put("sdkVersion", version);
        // Must stay the last put: the sign covers only entries present at this point, and the
        // "sign" entry itself is not yet in the map when hashed.
        params.put("sign", signParams(params, true));
    }

    /**
     * 获取认证信息在header参数里
     */
    protected Map<String, String> authHeaders() {
        // A new map on each call, so no caller can alter a shared header set; doRequest copies it
        // again before use.
        Map<String, String> params = new HashMap<>();
        params.put("robot-auth-type", "2");
        return params;
    }

    /**
     * Puts userId and token before the common fields so both are covered by the sign. With a null
     * account, any userId and token already in the map stay and are signed as they are.
     */
    private void addAuthParams(Map<String, String> params, Account account) {
        if (account != null) {
            params.put("userId", Long.toString(account.getUserId()));
            params.put("token", account.getToken());
        }
        addCommonParams(params);
    }

    /**
     * Sends with no extra headers through the method-code-0 path; addCommonParams changes the
     * passed map in place.
     */
    protected <T> BaseResult<T> postStandard(String url, Map<String, String> params,
                                             TypeToken<BaseResult<T>> typeToken) {
        return postStandardWithHeaders(url, null, params, typeToken);
    }

    /**
     * Same as postStandard but with the robot-auth-type header from authHeaders.
     */
    protected <T> BaseResult<T> postStandardWithAuthHeaders(String url, Map<String, String> params,
                                                            TypeToken<BaseResult<T>> typeToken) {
        return postStandardWithHeaders(url, authHeaders(), params, typeToken);
    }

    /**
     * Returns an empty BaseResult when the body is empty or parsing throws. The exception is only
     * logged, so callers detect failure by inspecting the result, not by catching. The cast is
     * unchecked, so the TypeToken must describe a BaseResult of the same T.
     */
    protected <T> BaseResult<T> postStandardWithHeaders(String url, Map<String, String> headers, Map<String, String> params,
                                                        TypeToken<BaseResult<T>> typeToken) {
        BaseResult<T> result = new BaseResult<>();
        addCommonParams(params);
        String json = postForString(url, headers, params);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            result = (BaseResult<T>) JsonHelper.fromJsonType(json, typeToken);
        } catch (Exception e) {
            LogUtil2.debug("Downloader", "sendStandardPostRequest " + e.getMessage());
        }
        return result;
    }

    /**
     * Goes through the account path with no account, so only a userId and token the caller put
     * into the map are sent. Unlike postStandard, this uses method code 1.
     */
    protected <T> BaseResult<T> postStandardFlagged(String url, Map<String, String> params, boolean flag,
                                                    TypeToken<BaseResult<T>> typeToken) {
        return postAccountFlagged(url, null, params, flag, typeToken);
    }

    /**
     * Builds the same request as postStandardFlagged: no account, no headers, method code 1.
     */
    protected <T> BaseResult<T> postStandardNoAccount(String url, Map<String, String> params,
                                                      TypeToken<BaseResult<T>> typeToken) {
        return postAccount(url, (Account) null, params, typeToken);
    }

    /**
     * No account, but with the auth header, through the method-code-1 path.
     */
    protected <T> BaseResult<T> postStandardAuthed(String url, Map<String, String> params,
                                                   TypeToken<BaseResult<T>> typeToken) {
        return postAccountWithHeaders(url, null, authHeaders(), params, typeToken);
    }

    /**
     * Forwards to postAccountWithHeaders with no headers, giving the same request as postAccount.
     */
    @Deprecated
    protected <T> BaseResult<T> postAccountFlagged(String url, Account account, Map<String, String> params, boolean flag, TypeToken<BaseResult<T>> typeToken) {
        return postAccountWithHeaders(url, account, null, params, typeToken);
    }

    protected <T> BaseResult<T> postAccount(String url, Account account, Map<String, String> params,
                                            TypeToken<BaseResult<T>> typeToken) {
        return postAccountWithHeaders(url, account, null, params, typeToken);
    }

    /**
     * Adds the account's userId and token, then the common fields and sign, and sends through the
     * method-code-1 path. Empty or unparsable replies give an empty BaseResult, as in
     * postStandardWithHeaders.
     */
    protected <T> BaseResult<T> postAccountWithHeaders(String url, Account account, Map<String, String> headers, Map<String, String> params, TypeToken<BaseResult<T>> typeToken) {
        BaseResult<T> result = new BaseResult<>();
        addAuthParams(params, account);
        String json = postForStringAlt(url, headers, params);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            result = (BaseResult<T>) JsonHelper.fromJsonType(json, typeToken);
        } catch (Exception e) {
            LogUtil2.debug("Downloader", "sendStandardPostRequest " + e.getMessage());
        }
        return result;
    }

    /**
     * Sends only the given map: unlike the post helpers, it adds no account, no common fields and
     * no sign, and it uses method code 1.
     */
    private <T> BaseResult<T> getStandard(String url, Map<String, String> params,
                                          TypeToken<BaseResult<T>> typeToken) {
        BaseResult<T> returnObj = new BaseResult<>();
        String data = postForStringAlt(url, null, params);
        if (TextUtils.isEmpty(data)) {
            return returnObj;
        }
        try {
            returnObj = (BaseResult<T>) JsonHelper.fromJsonType(data, typeToken);
        } catch (Exception e) {
            LogUtil2.debug("Downloader", "getStandardBaseResult " + e.getMessage());
        }
        return returnObj;
    }

    /**
     * Signs the map as the account path does, then hands it with the part name and file path to
     * the transport's upload; addToken is passed through unchanged.
     */
    private <T> BaseResult<T> uploadFile(String url, Account account, Map<String, String> params, boolean addToken,
                                         String fileName, String filePath, TypeToken<BaseResult<T>> typeToken) {
        BaseResult<T> result = new BaseResult<>();
        addAuthParams(params, account);
        String data = downloader.upload(url, params, addToken, fileName, filePath);
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            result = (BaseResult<T>) JsonHelper.fromJsonType(data, typeToken);
        } catch (Exception e) {
            LogUtil2.debug("Downloader", "getUploadFileResult " + e.getMessage());
        }
        return result;
    }

    /**
     * Wraps raw bytes in a result: code 1 with no payload for null or zero-length data, code 0
     * with the bytes otherwise.
     */
    private BaseResult<byte[]> toBinaryResult(byte[] bytes) {
        BaseResult<byte[]> result = new BaseResult<>();
        if (bytes == null || bytes.length == 0) {
            result.setCode(1);
        } else {
            result.setCode(0);
            result.setResult(bytes);
        }
        return result;
    }

    /**
     * Returns the response body as a string, not a URL, or null when the body is empty or null;
     * the method code is passed straight to doRequest.
     */
    public String buildRequestUrl(String url, short method, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // When an account is logged in, its userId and token overwrite any the caller put into the
        // map.
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account != null) {
            params.put("userId", Long.toString(account.getUserId()));
            params.put("token", account.getToken());
        }

        // serverId and roleId come from the shared CustomerServiceInfo instance; a null roleId is
        // left out of both the query and the sign.
        CustomerServiceInfo floatWindow = CustomerServiceInfo.getInstance();
        params.put("serverId", String.valueOf(floatWindow.getServerId()));
        params.put("roleId", floatWindow.getRoleId());
        addCommonParams(params);
        String result = postForStringType(url, method, params);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }

    /**
     * Only sdkVersion is sent, through getStandard, so this request carries no sign and no device
     * fields.
     */
    public BaseResult<WebViewUrls> getSdkConfig() {
        Map<String, String> params = new HashMap<>();
        String version = "4.327.0";
        params.put("sdkVersion", version);
        return getStandard(UrlConfig.webViewUrl, params, new TypeToken<BaseResult<WebViewUrls>>() {
        });
    }

    /**
     * version is the device info's version when it is available. The sdkVersion set here is
     * written again by addCommonParams with the same value.
     */
    public BaseResult<AppConfig> getVersionInfo() {
        Map<String, String> params = new HashMap<>();
        DeviceInfo info = DeviceInfoManager.getInstance(context).getDeviceInfo();
        if (info != null) {
            params.put("version", info.getVersion());
        }
        String version = "4.327.0";
        params.put("sdkVersion", version);
        return postStandard(UrlConfig.initConfigUrl, params,
                new TypeToken<BaseResult<AppConfig>>() {
                });
    }

    /**
     * osType is sent only when the stored platform value is non-zero, so the zero default leaves
     * the field out.
     */
    public BaseResult<PrivacyInfo> getOsInfo(Account account) {
        Map<String, String> params = new HashMap<>();
        int osType = AppPreferences.getInstance().getQrCodeAccountPlatform(context);
        if (osType != 0) {
            params.put("osType", Integer.toString(osType));
        }
        return postAccountFlagged(UrlConfig.sdkValidateUrl, account, params, true,
                new TypeToken<BaseResult<PrivacyInfo>>() {
                });
    }

    /**
     * An empty username sends no cellphone field at all, rather than an empty one.
     */
    public BaseResult<PasswordStatus> checkCellphone(String username) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(username)) {
            params.put("cellphone", username);
        }
        return postStandardWithAuthHeaders(UrlConfig.whetherSetPasswordUrl, params,
                new TypeToken<BaseResult<PasswordStatus>>() {
                });
    }

    /**
     * The given userId and token go into the map directly. Since no Account is passed, they reach
     * the server unchanged and are covered by the sign.
     */
    public BaseResult<Account> loginByToken(String userId, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        return postStandardFlagged(UrlConfig.userInfoUrl, params, true, new TypeToken<BaseResult<Account>>() {
        });
    }

    public BaseResult checkUsername(String username) {
        Map<String, String> params = new HashMap<>(10);
        params.put("username", username);
        return postStandardFlagged(UrlConfig.checkRegisterUsernameUrl, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    public BaseResult<ArrayList<CountryCode>> getCountryCodes() {
        Map<String, String> params = new HashMap<>(10);
        return postStandard(UrlConfig.areaCodeListUrl, params,
                new TypeToken<BaseResult<ArrayList<CountryCode>>>() {
                });
    }

    /**
     * areaCodeId is optional and is omitted when empty. No account is attached, so the server sees
     * only the type, the phone and the common fields.
     */
    public BaseResult sendPhoneCaptcha(String areaCodeId, String phone, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(codeType));
        if (!StringUtil.isEmpty(areaCodeId)) {
            params.put("areaCodeId", areaCodeId);
        }
        params.put("cellphone", phone);
        return postStandardNoAccount(UrlConfig.sendPhoneCaptchaWithOutLoginUrl, params, new TypeToken<BaseResult<Object>>() {
        });
    }

    /**
     * Same endpoint as sendPhoneCaptcha, but areaCodeId is never sent.
     */
    public BaseResult sendCellphoneCaptcha(String cellphone, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(codeType));
        params.put("cellphone", cellphone);
        return postStandardFlagged(UrlConfig.sendPhoneCaptchaWithOutLoginUrl, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    /**
     * Uses the logged-in captcha endpoint; the account path adds the account's userId and token.
     */
    public BaseResult sendCaptchaWithAccount(Account account, String areaCodeId, String cellphone, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(codeType));
        if (!StringUtil.isEmpty(areaCodeId)) {
            params.put("areaCodeId", areaCodeId);
        }
        params.put("cellphone", cellphone);
        return postAccountFlagged(UrlConfig.sendPhoneCaptchaUrl, account, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    public BaseResult sendBindCaptcha(Account account, String cellphone, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(codeType));
        params.put("cellphone", cellphone);
        return postAccountFlagged(UrlConfig.sendPhoneCaptchaUrl, account, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    /**
     * Session variant: userId and token come from the arguments instead of an Account and are
     * signed as ordinary fields.
     */
    public BaseResult sendCaptchaWithSession(String userId, String token, String areaCodeId,
                                             String cellphone, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(codeType));
        if (!StringUtil.isEmpty(areaCodeId)) {
            params.put("areaCodeId", areaCodeId);
        }
        params.put("cellphone", cellphone);
        params.put("userId", userId);
        params.put("token", token);
        return postStandardFlagged(UrlConfig.sendPhoneCaptchaUrl, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    public BaseResult sendEmailCaptcha(String email) {

        Map<String, String> params = new HashMap<>(10);
        params.put("email", email);
        return postStandardFlagged(UrlConfig.sendEmailCaptchaWithOutLoginUrl, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    public BaseResult sendEmailCaptchaForAccount(Account account, String email) {
        Map<String, String> params = new HashMap<>(10);
        params.put("email", email);
        return postAccountFlagged(UrlConfig.sendEmailCaptchaUrl, account, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    /**
     * version carries the app's version name from AppUtil, not the device version.
     */
    public BaseResult<Void> checkAppVersion(Account account) {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUtil.getVersionName(context));
        return postAccountFlagged(UrlConfig.sendPhoneCaptchaFromGameUrl, account,
                params, true, new TypeToken<BaseResult<Void>>() {
                });
    }

    /**
     * needCheck is the text of the boolean, "true" or "false", and idNumber takes the username
     * argument as it stands.
     */
    public BaseResult<UserIdentification> verifyIdentity(String userId, String token,
                                                         String countryCodeId, String username,
                                                         String realName, boolean addToken) {
        Map<String, String> params = new HashMap<>(10);
        params.put("userId", userId);
        params.put("token", token);
        params.put("areaCodeId", countryCodeId);
        params.put("idNumber", username);
        params.put("realName", realName);
        params.put("needCheck", String.valueOf(addToken));
        return postStandardFlagged(UrlConfig.checkIdentificationUrl, params, true,
                new TypeToken<BaseResult<UserIdentification>>() {
                });
    }

    /**
     * access_token is sent alongside the account token that postAccount adds; a null tokenStr
     * drops the field from the query.
     */
    public BaseResult<Object> updateNickname(Account account, String nickName, String tokenStr) {
        Map<String, String> params = new HashMap<>(10);
        params.put("nickname", nickName);
        params.put("access_token", tokenStr);
        return postAccount(UrlConfig.changeNickNameUrl, account, params,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * The map starts empty and gains only the account and common fields; the file is sent under
     * the part name "avatar".
     */
    public BaseResult<String> uploadAvatar(Account account, String file) {
        Map<String, String> params = new HashMap<>();
        return uploadFile(UrlConfig.uploadHeadImgUrl, account, params, true, "avatar", file,
                new TypeToken<BaseResult<String>>() {
                });
    }

    /**
     * A null gameId omits the field, so this requests the unfiltered device list.
     */
    public BaseResult<List<OnlineDevice>> getOnlineDevices(Account user) {
        return getOnlineDevicesForGame(user, null);
    }

    public BaseResult<List<OnlineDevice>> getOnlineDevicesForGame(Account user, String gameId) {
        Map<String, String> params = new HashMap<>(10);
        if (!StringUtil.isEmpty(gameId)) {
            params.put("gameId", gameId);
        }
        return postAccountFlagged(UrlConfig.onlineDevicesUrl, user, params, true,
                new TypeToken<BaseResult<List<OnlineDevice>>>() {
                });
    }

    public BaseResult<Void> logoutDevice(Account account, String deviceId) {
        return logoutDeviceForGame(account, deviceId, null);
    }

    /**
     * offLineDeviceId names the device to log out; gameId is added only when it is non-empty.
     */
    public BaseResult<Void> logoutDeviceForGame(Account account, String userLogoutDeviceId, String gameId) {
        Map<String, String> params = new HashMap<>(10);
        params.put("offLineDeviceId", userLogoutDeviceId);
        if (!StringUtil.isEmpty(gameId)) {
            params.put("gameId", gameId);
        }
        return postAccountFlagged(UrlConfig.offlineDeviceUrl, account, params, true,
                new TypeToken<BaseResult<Void>>() {
                });
    }

    public BaseResult verifyPhoneCaptcha(String cellPhone, String captchar) {
        Map<String, String> params = new HashMap<>(10);
        params.put("cellphone", cellPhone);
        params.put("captcha", captchar);
        return postStandardFlagged(UrlConfig.checkPhoneCaptchaWithOutLoginUrl, params, true,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    public BaseResult verifyEmailCaptcha(String email, String captchar) {
        Map<String, String> params = new HashMap<>(10);
        params.put("email", email);
        params.put("captcha", captchar);
        return postStandardFlagged(UrlConfig.checkEmailCaptchaWithOutLoginUrl, params, true,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    public BaseResult bindCellphone(Account account, String cellPhone, String captchar) {
        Map<String, String> params = new HashMap<>(10);
        params.put("cellphone", cellPhone);
        params.put("captcha", captchar);
        return postAccountFlagged(UrlConfig.checkPhoneCaptchaUrl, account, params, true,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * Same endpoint and fields as bindCellphone, plus the code type.
     */
    public BaseResult bindCellphoneWithType(Account account, String cellPhone, String captchar, int type) {
        Map<String, String> params = new HashMap<>(10);
        params.put("cellphone", cellPhone);
        params.put("captcha", captchar);
        params.put("type", String.valueOf(type));
        return postAccountFlagged(UrlConfig.checkPhoneCaptchaUrl, account, params, true,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * qrValue is sent only when non-empty. authFlag carries the String type argument, while type
     * carries the int codeType.
     */
    public BaseResult<Void> bindQrCellphone(Account account, String cellphone, String captcha, int codeType, String type, String qrVal) {
        Map<String, String> params = new HashMap<>(10);
        params.put("cellphone", cellphone);
        params.put("captcha", captcha);
        params.put("type", String.valueOf(codeType));
        params.put("authFlag", type);
        if (!TextUtils.isEmpty(qrVal)) {
            params.put("qrValue", qrVal);
        }
        return postAccountFlagged(UrlConfig.checkPhoneCaptchaUrl, account, params, true,
                new TypeToken<BaseResult<Void>>() {
                });
    }

    /**
     * oldEmail is added only when the account holds an email, so a null account, or one without an
     * email, sends just the new address.
     */
    public BaseResult changeEmail(Account account, String newEmail, String captchar) {
        Map<String, String> params = new HashMap<>(10);
        params.put("newEmail", newEmail);
        params.put("captcha", captchar);
        if (account != null && !TextUtils.isEmpty(account.getEmail())) {
            params.put("oldEmail", account.getEmail());
        }
        return postAccountFlagged(UrlConfig.checkEmailCaptchaAndBindUrl, account, params,
                true, new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * oldCellphone comes from the account's phone and is skipped when that is empty.
     */
    public BaseResult<CellphoneInfo> changeCellphone(Account account, String areaCodeId,
                                                     String newCellphone, String captchar, int codeType) {
        Map<String, String> params = new HashMap<>(10);
        params.put("areaCodeId", areaCodeId);
        params.put("newCellphone", newCellphone);
        params.put("captcha", captchar);

        if (account != null && !TextUtils.isEmpty(account.getPhone())) {
            params.put("oldCellphone", account.getPhone());
        }

        params.put("type", String.valueOf(codeType));
        return postAccountFlagged(UrlConfig.checkPhoneCaptchaAndBindUrl, account, params, true,
                new TypeToken<BaseResult<CellphoneInfo>>() {
                });
    }

    /**
     * Session variant of changeCellphone: oldPhone comes from the caller, and userId and token are
     * plain signed fields.
     */
    public BaseResult changeCellphoneBySession(String userId, String token, String areaCodeId,
                                               String newPhone, String captchar, String oldPhone) {
        Map<String, String> params = new HashMap<>(10);
        params.put("areaCodeId", areaCodeId);
        params.put("newCellphone", newPhone);
        params.put("captcha", captchar);

        if (!TextUtils.isEmpty(oldPhone)) {
            params.put("oldCellphone", oldPhone);
        }
        params.put("userId", userId);
        params.put("token", token);
        return postStandardFlagged(UrlConfig.checkPhoneCaptchaAndBindUrl, params, true,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * Here cellphone holds the old number being verified, and version is the app's version name.
     */
    public BaseResult<CellphoneInfo> verifyCellphoneChange(Account account, String areaCodeId,
                                                           String oldPhone, String captchar, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("areaCodeId", areaCodeId);
        params.put("cellphone", oldPhone);
        params.put("captcha", captchar);
        params.put("version", AppUtil.getVersionName(context));
        params.put("type", String.valueOf(type));
        return postAccountFlagged(UrlConfig.gameCheckPhoneCaptchaAndBindUrl, account, params,
                true, new TypeToken<BaseResult<CellphoneInfo>>() {
                });
    }

    /**
     * Session variant of verifyCellphoneChange without a type field; userId and token are plain
     * signed fields.
     */
    public BaseResult<Void> verifyCellphoneChangeBySession(String userId, String token, String areaCodeId,
                                                           String oldPhone, String captchar) {

        Map<String, String> params = new HashMap<>();
        params.put("areaCodeId", areaCodeId);
        params.put("cellphone", oldPhone);
        params.put("captcha", captchar);
        params.put("version", AppUtil.getVersionName(context));
        params.put("userId", userId);
        params.put("token", token);
        return postStandardFlagged(UrlConfig.gameCheckPhoneCaptchaAndBindUrl, params,
                true, new TypeToken<BaseResult<Void>>() {
                });
    }

    public BaseResult<Void> sendRebindCaptcha(Account account, String captcha, int userType) {
        Map<String, String> params = new HashMap<>();
        params.put("captcha", captcha);
        params.put("version", AppUtil.getVersionName(context));
        params.put("type", String.valueOf(userType));
        return postAccountFlagged(UrlConfig.validatePhoneCaptchaUrl, account, params,
                true, new TypeToken<BaseResult<Void>>() {
                });
    }

    public BaseResult<Void> resetPasswordCaptcha(Account account, String areaCodeId,
                                                 String oldPhone, String captchar) {
        Map<String, String> params = new HashMap<>();
        params.put("areaCodeId", areaCodeId);
        params.put("cellphone", oldPhone);
        params.put("captcha", captchar);
        params.put("version", AppUtil.getVersionName(context));
        return postAccountFlagged(UrlConfig.addContactInfoUrl, account, params,
                true, new TypeToken<BaseResult<Void>>() {
                });
    }

    public BaseResult changePassword(Account account, String newPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("newPwd", newPwd);
        return postAccountFlagged(UrlConfig.createNewPasswordUrl, account, params,
                true, new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * Builds a signed URL without making a request. Only the fields below are signed, not the
     * common set, so no timestamp or channelId is included. Empty optional fields are left out of
     * both the map and the query; serverId is always sent, e.g. 0 goes out as "0".
     */
    public String buildLoginUrl(String userId, String token,
                                String roleId, String roleName, int serverId, String serverName) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appId", "" + CorePlatform.getInstance().getAppId(context));
            if (!StringUtil.isEmpty(userId)) {
                params.put("userId", userId);
            }
            if (!StringUtil.isEmpty(token)) {
                params.put("token", token);
            }
            params.put("deviceId", DeviceUtil.getUuid(context));
            if (!StringUtil.isEmpty(roleId)) {
                params.put("roleId", roleId);
            }
            if (!StringUtil.isEmpty(roleName)) {
                params.put("roleName", roleName);
            }

            params.put("serverId", "" + serverId);

            if (!StringUtil.isEmpty(serverName)) {
                params.put("serverName", serverName);
            }
            String version = "4.327.0";
            params.put("sdkVersion", version);
            params.put("sign", signParams(params, true));
            // Query order follows HashMap iteration. The sign does not depend on that order,
            // because signParams sorts by key.
            return UrlConfig.kefuUrl + "?" + buildQueryString(params, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            return "";
        }

    }

    /**
     * Unlike buildLoginUrl, empty role and server fields are kept as empty strings, and buildQuery
     * runs with ignoreEmpty false, so they appear in the URL as, e.g., "roleName=". They add no
     * characters to the signed text.
     */
    public String buildGameRoleUrl(String userId, String token,
                                   String roleId, String roleName, int serverId, String serverName) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appId", "" + CorePlatform.getInstance().getAppId(context));
            if (!StringUtil.isEmpty(userId)) {
                params.put("userId", userId);
            }
            if (!StringUtil.isEmpty(token)) {
                params.put("token", token);
            }
            params.put("deviceId", DeviceUtil.getUuid(context));
            params.put("roleId", StringUtil.isEmpty(roleId) ? "" : roleId);
            params.put("roleName", StringUtil.isEmpty(roleName) ? "" : roleName);

            params.put("serverId", "" + serverId);

            params.put("serverName", StringUtil.isEmpty(serverName) ? "" : serverName);

            String version = "4.327.0";
            params.put("sdkVersion", version);
            params.put("sign", signParams(params, true));
            return UrlConfig.kefuCloseAccountUrl + "?" + buildQuery(params, "utf-8", false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            return "";
        }

    }

    /**
     * The account path is not used: userId and token go in as plain fields, and a null account
     * sends no user fields.
     */
    public BaseResult<QrScanResult> scanQrCode(Account account, String qrValue) {
        HashMap<String, String> params = new HashMap<>();
        if (account != null) {
            params.put("userId", "" + account.getUserId());
            params.put("token", account.getToken());
        }
        params.put("qrValue", qrValue);
        return postStandardFlagged(UrlConfig.qrCheckUrl, params, true, new TypeToken<BaseResult<QrScanResult>>() {

        });
    }

    /**
     * Same field handling as scanQrCode, sent to the login-binding endpoint.
     */
    public BaseResult<Object> confirmQrLogin(Account account, String qrValue) {
        HashMap<String, String> params = new HashMap<>();
        if (account != null) {
            params.put("userId", "" + account.getUserId());
            params.put("token", account.getToken());
        }
        params.put("qrValue", qrValue);
        return postStandardFlagged(UrlConfig.bindLoginQrUrl, params, true, new TypeToken<BaseResult<Object>>() {
        });
    }

    /**
     * Sends only the common fields and the sign.
     */
    public BaseResult<QrInfo> getServiceNotice() {
        HashMap<String, String> params = new HashMap<>();
        return postStandardFlagged(UrlConfig.generateQrUrl, params, true, new TypeToken<BaseResult<QrInfo>>() {
        });
    }

    /**
     * 生成二维码
     */
    public BaseResult<byte[]> getQrImage(String qrValue, int height, int width) {
        // Bypasses doRequest: the map gets no common fields or sign, and no headers or encoder are
        // set here. The raw reply bytes are wrapped by toBinaryResult.
        Map<String, String> params = new HashMap<>();
        params.put("appId", Integer.toString(CorePlatform.getInstance().getAppId(context)));
        params.put("qrValue", qrValue);
        params.put("height", Integer.toString(height));
        params.put("width", Integer.toString(width));
        // The logo side is 30 dp converted to pixels by DensityUtil, so it scales with screen
        // density.
        params.put("logoHeight", Integer.toString(DensityUtil.dip2px(context, 30)));
        params.put("logoWidth", Integer.toString(DensityUtil.dip2px(context, 30)));
        HttpRequest request = new HttpRequest(context, UrlConfig.qrcodeUrl, (short) 1, params);
        return toBinaryResult(downloader.executeForBytes(request));
    }

    public BaseResult<OrderInfo> getOrderInfo(long orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("osType", "2");
        params.put("platform", "2");
        // dss and net are each read from a new device-info map and cast to String.
        params.put("systemType", (String) DeviceUtil.getDeviceInfo2(context).get("dss"));
        params.put("network", (String) DeviceUtil.getDeviceInfo2(context).get("net"));
        params.put("version", AppUtil.getVersionName(context));
        // The account is read from CorePlatform here, not passed in; when none is logged in, no
        // userId or token is sent.
        Account account = CorePlatform.getInstance().getAccount(context);
        return postAccountFlagged(UrlConfig.chargeQrCheckUrl, account, params, true,
                new TypeToken<BaseResult<OrderInfo>>() {
                });
    }

    /**
     * 三方绑定id获得渠道码和用户id
     */
    public BaseResult<ActivityWmPassport> getActivityPassport(String channel, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("code", channel);
        params.put("thirdId", id);
        params.put("version", AppUtil.getVersionName(context));
        // Same account lookup as getOrderInfo; code and thirdId carry the channel and id
        // arguments.
        Account account = CorePlatform.getInstance().getAccount(context);
        return postAccountFlagged(UrlConfig.activityBindUrl, account, params, true,
                new TypeToken<BaseResult<ActivityWmPassport>>() {
                });
    }

    /**
     * 获取活动渠道码
     */
    public BaseResult<ActivityWmPassport> getActivityWmPassport() {
        Map<String, String> params = new HashMap<>();
        // postStandard adds no account, so userId and token are put in here; without a logged-in
        // account they are absent.
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account != null) {
            params.put("userId", Long.toString(account.getUserId()));
            params.put("token", account.getToken());
        }
        params.put("version", AppUtil.getVersionName(context));
        return postStandard(UrlConfig.activityQueryUrl, params, new TypeToken<BaseResult<ActivityWmPassport>>() {
        });
    }

    /**
     * The account comes from CorePlatform; only version plus the account and common fields are
     * sent.
     */
    public BaseResult<Void> getActivityStatus() {
        Map<String, String> params = new HashMap<>();
        Account account = CorePlatform.getInstance().getAccount(context);
        params.put("version", AppUtil.getVersionName(context));
        return postAccountFlagged(UrlConfig.activityUnbindUrl, account, params, true,
                new TypeToken<BaseResult<Void>>() {
                });
    }

    public BaseResult<Void> getActivityReward() {
        Map<String, String> params = new HashMap<>();
        Account account = CorePlatform.getInstance().getAccount(context);

        params.put("version", AppUtil.getVersionName(context));
        return postAccountFlagged(UrlConfig.deleteContactInfoUrl, account, params, true, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Raw download with method code 0 and no parameters or sign; returns whatever bytes the
     * transport gives.
     */
    public byte[] downloadBytes(String url) {
        HttpRequest request = new HttpRequest(context, url, (short) 0, null);
        return downloader.executeForBytes(request);
    }

    /**
     * Method code 0, default timeouts, UTF-8; used by the postStandard path.
     */
    protected String postForString(String url, Map<String, String> headers,
                                   Map<String, String> params) {
        return doRequest(url, headers, params, -1, -1, "UTF-8", (short) 0);
    }

    /**
     * Method code 1; used by the account path and getStandard.
     */
    protected String postForStringAlt(String url, Map<String, String> headers,
                                      Map<String, String> params) {
        return doRequest(url, headers, params, -1, -1, "UTF-8", (short) 1);
    }

    private String postForStringType(String url, short method, Map<String, String> params) {
        return doRequest(url, null, params, -1, -1, "UTF-8", method);
    }

    /**
     * Timeouts of -1 keep HttpRequest's own defaults. The given headers are copied into a new map,
     * so the caller's map is not stored in the request.
     */
    private String doRequest(String url, Map<String, String> headers,
                             final Map<String, String> params, int connTimeout, int readTimeout,
                             final String charset, short method) {
        HttpRequest request = new HttpRequest(context, url, method, params);
        HashMap<String, String> myHeaders = new HashMap<>();
        if (headers != null) {
            myHeaders.putAll(headers);
        }
        request.setHeaders(myHeaders);
        // Encodes through buildQueryString, so null and empty values are left out of the wire
        // form; an encoding failure yields an empty string instead of an exception.
        request.setEncoder(new HttpRequest.ParamEncoder() {
            @Override
            public String encode(Map<String, String> params) {
                try {
                    return buildQueryString(params, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        if (connTimeout > -1) {
            request.setConnectTimeout(connTimeout);
        }
        if (readTimeout > -1) {
            request.setReadTimeout(readTimeout);
        }
        return downloader.execute(request);
    }

    /**
     * Joins key=value pairs with &, URL-encoding only the values in the given charset (UTF-8 when
     * that is empty). ignoreEmpty drops null and empty values; otherwise only nulls are dropped. A
     * null map gives null and an empty map gives ""; e.g. {a="x y", b=""} with ignoreEmpty gives
     * "a=x+y".
     */
    protected String buildQuery(Map<String, String> params, String charset, boolean ignoreEmpty)
            throws UnsupportedEncodingException {
        if (params == null) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        Set<String> entries = params.keySet();
        if (StringUtil.isEmpty(charset)) {
            charset = "UTF-8";
        }

        for (String key : entries) {
            String value = params.get(key);

            if (ignoreEmpty) {
                if (!StringUtil.isEmpty(value)) {
                    query.append(key).append("=").append(URLEncoder.encode(value, charset))
                            .append("&");
                }
            } else {
                if (value != null) {
                    query.append(key).append("=").append(URLEncoder.encode(value, charset))
                            .append("&");
                }
            }
        }

        // Removes the trailing & left by the last pair; every non-empty query built above ends
        // with one.
        if (query.length() > 1) {
            query.deleteCharAt(query.length() - 1);
        }

        return query.toString();
    }

    protected String buildQueryString(Map<String, String> params, String charset)
            throws UnsupportedEncodingException {
        return buildQuery(params, charset, true);
    }

    /**
     * Sorts entries by key with String.compareTo, which is case-sensitive, so uppercase sorts
     * before lowercase. It joins only the values in that order, appends the app key when withKey
     * is set, and returns the MD5 of the text. E.g. {t="5", appId="7", bid="x"} sorts to appId,
     * bid, t and hashes "7x5" followed by the key.
     */
    protected String signParams(Map<String, String> data, boolean withKey) {
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(data.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().toString().compareTo(o2.getKey().toString());
            }
        });
        StringBuilder sb = new StringBuilder("");

        for (Map.Entry<String, String> info : infoIds) {
            // A null value is left out, as the query builders drop it from the request.
            if (info.getValue() != null) {
                sb.append(info.getValue());
            }
        }
        if (withKey) {
            sb.append(getSignKey());
        }
        return Md5Util.md5(sb.toString());
    }

    /**
     * The app key is read from CorePlatform on each signing; it is protected, so a subclass can
     * supply a different key.
     */
    protected String getSignKey() {
        return CorePlatform.getInstance().getAppKey(context);
    }

}
