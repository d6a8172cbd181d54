/*
 * Builds and sends the SDK's account, login and security-lock requests. Each public method
 * collects its fields in a new string map, encrypts sensitive values with a key taken from the
 * last 16 characters of the app key, and passes the map and a result type token to one of the
 * inherited post helpers. The two facial uploads go through doUploadRequest instead.
 * addCommonParams stamps app, device and timestamp fields onto a map and ends with a signature
 * over everything already in it. Inline encryption blocks throw IllegalArgumentException when the
 * app key is missing or too short, while encryptParam logs a warning and returns the plain value.
 */
package com.evdavan.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.CellphoneInfo;
import com.evdavan.sdk.bean.FacialInitInfo;
import com.evdavan.sdk.bean.FacialTicketBean;
import com.evdavan.sdk.bean.FacialTicketResult;
import com.evdavan.sdk.bean.OneKeyCodeInfo;
import com.evdavan.sdk.bean.PrivacyInfo;
import com.evdavan.sdk.bean.RebindTimesInfo;
import com.evdavan.sdk.bean.SecurityAuthCodeInfo;
import com.evdavan.sdk.bean.SecurityLockInfo;
import com.evdavan.sdk.bean.StandardTimeInfo;
import com.evdavan.sdk.bean.UnlockInfo;
import com.evdavan.sdk.bean.UserAuthResult;
import com.evdavan.sdk.bean.UserAuthTypesInfo;
import com.evdavan.sdk.device.DeviceInfo2;
import com.evdavan.sdk.device.DeviceInfoProvider;
import com.evdavan.sdk.util.CryptoUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;
import com.brimemex.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * ApiClient subclass that supplies the common-parameter and query-string rules. The methods here
 * build a new map on every call and keep no request state of their own between calls.
 */
public class OpenApiClient extends ApiClient {
    public OpenApiClient(Context context) {
        super(context);
    }

    @Override
    protected void addCommonParams(Map<String, String> params) {
        // appId and channelId are read from CorePlatform as ints and sent as decimal strings.
        params.put("appId", Integer.toString(CorePlatform.getInstance().getAppId(context)));
        params.put("deviceId", DeviceUtil.getUuid(context));
        params.put("channelId", Integer.toString(CorePlatform.getInstance().getAppFlag(context)));
        // Millisecond timestamp, so two otherwise identical calls still differ in this field.
        params.put("t", Long.toString(System.currentTimeMillis()));
        params.put("version", String.valueOf(DeviceUtil.getAppVersionCode(context)));
        // Device fields are added only when the provider returns info. When it returns null, the
        // map gets only the app-level fields, bid, sdkVersion and sign.
        DeviceInfo2 deviceInfo = DeviceInfoProvider.getInstance(context).getDeviceInfo();
        if (deviceInfo != null) {
            String name = "unknown";
            // model is fixed before name can change, so an empty model falls back to "unknown" and
            // never to the system name. Example: model "" with system "Android" gives deviceSys
            // "Android" and "unknown" for deviceType and deviceModel.
            String model = StringUtil.isEmpty(deviceInfo.getDeviceModel()) ? name : deviceInfo.getDeviceModel();
            if (!StringUtil.isEmpty(deviceInfo.getSystemName())) {
                name = deviceInfo.getSystemName();
            }
            // mac, adm and idfa are copied without an emptiness check, so the map may hold null or
            // empty values for them.
            params.put("mac", deviceInfo.getMac());
            params.put("adm", deviceInfo.getAdmId());
            params.put("deviceSys", name);
            params.put("deviceType", model);
            params.put("deviceModel", model);
            // deviceName falls back to model, which may itself already be "unknown".
            params.put("deviceName", StringUtil.isEmpty(deviceInfo.getDeviceName()) ? model : deviceInfo.getDeviceName());
            params.put("idfa", deviceInfo.getIdfa());
        }
        // The host app's package name is sent as bid.
        params.put("bid", context.getPackageName());
        params.put("sdkVersion", "4.327.0");
        // sign is computed last from the map as it stands, so any field put after this line is not
        // part of the signed set. New common fields must go above this call.
        params.put("sign", signParams(params, true));
    }

    @Override
    protected String buildQueryString(Map<String, String> params, String servletPath)
            throws UnsupportedEncodingException {
        // Delegates to the inherited buildQuery with its boolean argument set to false.
        return buildQuery(params, servletPath, false);
    }

    /**
     * Returns a fresh map with userId and token for the account-scoped methods below, which then
     * add their own fields. account must be non-null because its getters are called directly. The
     * capacity of 10 is only an initial sizing hint.
     */
    private Map<String, String> buildAccountParams(Account account) {
        Map<String, String> params = new HashMap<String, String>(10);
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());
        return params;
    }

    private <T> BaseResult<T> doUploadRequest(String url, Map<String, String> params, String fileName, byte[] data,
            String fileKey, TypeToken<BaseResult<T>> typeToken) {
        // Starts from an empty result, so a blank response or a parse failure still returns a
        // non-null object instead of null.
        BaseResult<T> result = new BaseResult<>();
        // Common fields and the signature are written into the caller's map before the upload, so
        // the map passed in is changed in place.
        addCommonParams(params);
        // fileKey goes straight to uploadFile; both callers in this class pass the facial token
        // here.
        String json = downloader.uploadFile(url, params, fileName, data, fileKey);
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            // If parsing throws, the exception is logged, the assignment never happens, and the
            // empty result from above is returned.
            result = JsonHelper.fromJsonType(json, typeToken);
        } catch (Exception e) {
            LogUtil2.e("OpenApiDownloader", "getUploadFileResult " + e.getMessage());
        }
        return result;
    }

    /**
     * Get user protocol.
     */
    public BaseResult<PrivacyInfo> getUserOsInfo(String openId, String accessToken) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", openId);
        params.put("token", accessToken);

        // osType is sent only when the stored platform value is non-zero; a zero value leaves the
        // field out.
        int osType = AppPreferences.getInstance().getQrCodeAccountPlatform(context);
        if (osType != 0) {
            params.put("osType", Integer.toString(osType));
        }
        // openId and accessToken travel under the userId and token field names.
        return postStandardNoAccount(UrlConfig.openApiSdkValidateUrl, params, new TypeToken<BaseResult<PrivacyInfo>>() {
        });
    }

    /**
     * Login by user name and password.
     */
    public BaseResult<Account> loginByPassword(String userName, String password) {
        String appKey = CorePlatform.getInstance().getAppKey(context);
        // Null, empty and short app keys are all rejected here, before any field is encrypted or
        // any request is built.
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        // The key is the last 16 characters of the app key. For a 20-character app key this is
        // substring(4, 20); for exactly 16 characters it is the whole key.
        String key = appKey.substring(appKey.length() - 16, appKey.length());
        // Each value is encrypted and then encoded separately with the same key.
        String encodedLoginName = CryptoUtil.encode(CryptoUtil.encrypt(userName, key));
        String encodedPass = CryptoUtil.encode(CryptoUtil.encrypt(password, key));

        Map<String, String> params = new HashMap<>();
        params.put("username", encodedLoginName);
        params.put("password", encodedPass);
        // This is the only login method here that goes through postStandardAuthed rather than
        // postStandardNoAccount.
        return postStandardAuthed(UrlConfig.secureLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Login by cell phone.
     */
    public BaseResult<Account> loginByCellphone(String cellphone, String areaCodeId, String captcha, int type) {
        Map<String, String> params = new HashMap<String, String>();
        // areaCodeId is left out when empty. It is put into a local map before the key check, so a
        // throw below simply discards the map.
        if (!StringUtil.isEmpty(areaCodeId)) {
            params.put("areaCodeId", areaCodeId);
        }

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeCellphone = CryptoUtil.encode(CryptoUtil.encrypt(cellphone, key));
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));

        params.put("cellphone", encodeCellphone);
        params.put("captcha", encodeCaptcha);
        // type is sent as a plain decimal string, unencrypted.
        params.put("type", String.valueOf(type));

        return postStandardNoAccount(UrlConfig.smsNewLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Login by weibo access token.
     */
    public BaseResult<Account> loginByAccessToken(String accessToken, String expireTime) {
        Map<String, String> params = new HashMap<>();
        // The access token and expiry are passed through unchanged, with no encryption.
        params.put("accessToken", accessToken);
        params.put("expireTime", expireTime);
        return postStandardNoAccount(UrlConfig.weiboLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Verify qq login.
     */
    public BaseResult<Account> verifyAccessToken(String accessToken, String expireTime) {
        Map<String, String> params = new HashMap<>();
        // Same field set as loginByAccessToken; only the endpoint differs.
        params.put("accessToken", accessToken);
        params.put("expireTime", expireTime);
        return postStandardNoAccount(UrlConfig.qqLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * WeChat login by weixin code.
     */
    public BaseResult<Account> loginByWeixin(String weixinCode) {
        Map<String, String> params = new HashMap<>(10);
        // The single code is sent as is.
        params.put("weixinCode", weixinCode);
        return postStandardNoAccount(UrlConfig.weixinLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Login by third type.
     */
    public BaseResult<Account> loginByThirdType(String accessToken, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        // type is sent in decimal alongside the raw access token.
        params.put("type", Integer.toString(type));
        return postStandardNoAccount(UrlConfig.smsFastLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Login by third code.
     */
    public BaseResult<Account> loginByThirdCode(String code, long thirdId) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // thirdId is a long converted with String.valueOf.
        params.put("thirdId", String.valueOf(thirdId));
        return postStandardNoAccount(UrlConfig.pwLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Taptap login by kid and mac key.
     */
    public BaseResult<Account> loginByKid(String kid, String macKey) {
        Map<String, String> params = new HashMap<>();
        // kid and macKey are sent unencrypted.
        params.put("kid", kid);
        params.put("macKey", macKey);
        return postStandardNoAccount(UrlConfig.taptapLoginUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Check real name.
     */
    public BaseResult<Account> verifyRealName(String userId, String ticket, String identification, String realName,
            String areaCodeId) {
        Map<String, String> params = new HashMap<>(10);
        params.put("userId", userId);
        params.put("ticket", ticket);
        // idNumber and realName go through encryptParam, which sends plain text if the app key is
        // short instead of throwing. areaCodeId is sent unencrypted and may be null.
        identification = encryptParam(identification);
        params.put("idNumber", identification);
        realName = encryptParam(realName);
        params.put("realName", realName);
        params.put("areaCodeId", areaCodeId);
        return postStandardNoAccount(UrlConfig.validateIdentificationUrl, params,
                new TypeToken<BaseResult<Account>>() {
                });
    }

    /**
     * Fetch ticket info by account.
     */
    public BaseResult<FacialTicketResult> fetchTicketInfo(long userId, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ticket", ticket);
        // Uses postStandard, unlike the sign-in calls above that use postStandardNoAccount.
        return postStandard(UrlConfig.facialInitUrl, params, new TypeToken<BaseResult<FacialTicketResult>>() {
        });
    }

    /**
     * Verify facial.
     */
    public BaseResult<Account> verifyFacial(long userId, String ticket, String facialTicket, String facialToken,
            String fileName, byte[] data) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ticket", ticket);
        params.put("facialTicket", facialTicket);
        params.put("facialToken", facialToken);
        // facialToken is sent both as a form field and as the fileKey for the uploaded bytes.
        return doUploadRequest(UrlConfig.facialCheckUrl, params, fileName, data, facialToken,
                new TypeToken<BaseResult<Account>>() {
                });
    }

    /**
     * Get sdk config info.
     */
    public BaseResult<UserAuthTypesInfo> getConfigInfo() {
        Map<String, String> params = new HashMap<>(10);
        // The map starts empty, so the request carries only what the helper adds.
        return postStandardNoAccount(UrlConfig.authInitConfigUrl, params,
                new TypeToken<BaseResult<UserAuthTypesInfo>>() {
                });
    }

    /**
     * Init facial auth.
     */
    public BaseResult<FacialTicketBean> initFacialAuth(Account account) {
        Map<String, String> params = new HashMap<>(10);
        // The account is handed to postAccount separately instead of being put into the map.
        return postAccount(UrlConfig.wmFacialInitUrl, account, params, new TypeToken<BaseResult<FacialTicketBean>>() {
        });
    }

    /**
     * Submit facial.
     */
    public BaseResult<Void> submitFacialAuth(Account account, String facialTicket, String facialToken, String fileName,
            byte[] data, String qrValue) {
        Map<String, String> params = new HashMap<>(10);
        // userId and token are put inline because doUploadRequest takes no account argument.
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());
        params.put("facialTicket", facialTicket);
        params.put("facialToken", facialToken);
        // qrValue is left out only when null; an empty string is still sent.
        if (qrValue != null) {
            params.put("qrValue", qrValue);
        }
        return doUploadRequest(UrlConfig.wmFacialCheckUrl, params, fileName, data, facialToken,
                new TypeToken<BaseResult<Void>>() {
                });
    }

    /**
     * Fetch order.
     */
    public BaseResult<FacialInitInfo> fetchOrder(Account account) {
        Map<String, String> params = new HashMap<>(10);
        return postAccount(UrlConfig.tFacialInitUrl, account, params, new TypeToken<BaseResult<FacialInitInfo>>() {
        });
    }

    /**
     * Submit order qr.
     */
    public BaseResult<Void> submitOrderQr(Account account, FacialInitInfo info, String qrValue) {
        Map<String, String> params = new HashMap<>(10);
        // info must be non-null because orderNo is read directly from its field.
        params.put("orderNo", info.orderNo);
        if (qrValue != null) {
            params.put("qrValue", qrValue);
        }
        return postAccount(UrlConfig.tFacialCheckUrl, account, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Authorization qr login.
     */
    public BaseResult<UserAuthResult> authorizeQrLogin(Account account, String qrValue) {
        Map<String, String> params = new HashMap<>(10);
        // With a null qrValue the map stays empty and only the account reaches postAccount.
        if (qrValue != null) {
            params.put("qrValue", qrValue);
        }
        return postAccount(UrlConfig.authQueryResultUrl, account, params, new TypeToken<BaseResult<UserAuthResult>>() {
        });
    }

    /**
     * Reset password by email verify.
     */
    public BaseResult<Account> resetPasswordByEmail(String email, String captcha, String newPass) {
        Map<String, String> params = new HashMap<>(10);
        String appKey = CorePlatform.getInstance().getAppKey(context);
        // The key check runs before any of the three values is encrypted, so a bad app key sends
        // nothing.
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeEmail = CryptoUtil.encode(CryptoUtil.encrypt(email, key));
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        String encodeNewPass = CryptoUtil.encode(CryptoUtil.encrypt(newPass, key));

        // email, captcha and the new password are all encrypted; no account fields are sent.
        params.put("email", encodeEmail);
        params.put("captcha", encodeCaptcha);
        params.put("newPwd", encodeNewPass);
        return postStandardNoAccount(UrlConfig.resetPwdByEmailUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Change password by verify.
     */
    public BaseResult<Account> changePassword(Account account, String captcha, String newPd) {
        Map<String, String> params = new HashMap<>(10);
        // userId and token are sent in plain form; only captcha and newPwd are encrypted below.
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        String encodeNewPass = CryptoUtil.encode(CryptoUtil.encrypt(newPd, key));

        params.put("captcha", encodeCaptcha);
        params.put("newPwd", encodeNewPass);
        return postStandardNoAccount(UrlConfig.setNewPwdByEmailUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Change password by verify.
     */
    public BaseResult<Account> changePasswordByType(Account account, String captcha, int type, String newPd) {
        Map<String, String> params = new HashMap<>(10);
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        String encodeNewPass = CryptoUtil.encode(CryptoUtil.encrypt(newPd, key));

        params.put("captcha", encodeCaptcha);
        params.put("newPwd", encodeNewPass);
        // Differs from changePassword only by this type field and the endpoint it posts to.
        params.put("type", String.valueOf(type));
        return postStandardNoAccount(UrlConfig.setNewPwdByPhoneUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Cancel account request.
     */
    public BaseResult<Void> cancelAccount(Account account) {
        Map<String, String> params = new HashMap<>(10);
        // Only the account's userId and token are sent.
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());
        return postStandardNoAccount(UrlConfig.selfFreezeCheckUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Freeze account request.
     */
    public BaseResult<Void> freezeAccount(Account account, String cellphone, String captcha, int days) {
        Map<String, String> params = new HashMap<>(10);
        params.put("userId", String.valueOf(account.getUserId()));
        params.put("token", account.getToken());

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16, appKey.length());
        // The cellphone and captcha arguments are reassigned to their encrypted forms before being
        // stored.
        cellphone = CryptoUtil.encode(CryptoUtil.encrypt(cellphone, key));
        captcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));

        params.put("cellphone", cellphone);
        params.put("captcha", captcha);
        // freezeDays is sent as a decimal string and is not range-checked here.
        params.put("freezeDays", String.valueOf(days));
        return postStandardNoAccount(UrlConfig.selfFreezeDoUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Get locks info.
     */
    public BaseResult<SecurityLockInfo> getSecurityLock(Account account, long gameId) {
        Map<String, String> params = buildAccountParams(account);
        // gameId is added to the account map from buildAccountParams.
        params.put("gameId", String.valueOf(gameId));
        return postStandard(UrlConfig.locksInfoQueryUrl, params, new TypeToken<BaseResult<SecurityLockInfo>>() {
        });
    }

    /**
     * Verify captcha.
     */
    public BaseResult<StandardTimeInfo> verifyLockCaptcha(Account account, long gameId, String captcha) {
        Map<String, String> params = buildAccountParams(account);
        params.put("gameId", String.valueOf(gameId));

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16, appKey.length());
        // Only the captcha is encrypted; userId, token and gameId stay plain.
        captcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        params.put("captcha", captcha);
        return postStandardNoAccount(UrlConfig.authDeviceAddUrl, params, new TypeToken<BaseResult<StandardTimeInfo>>() {
        });
    }

    /**
     * Set locks.
     */
    public BaseResult<Void> setSecurityLock(Account account, long gameId, int switchStatus) {
        Map<String, String> params = buildAccountParams(account);
        params.put("gameId", String.valueOf(gameId));
        // switchStatus is sent as given; its values are not checked here.
        params.put("lockSwitch", String.valueOf(switchStatus));
        return postStandardNoAccount(UrlConfig.userLockOperateUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Set sub locks.
     */
    public BaseResult<Void> setSubLock(Account account, long gameId, int switchStatus, int subLockType) {
        Map<String, String> params = buildAccountParams(account);
        params.put("gameId", String.valueOf(gameId));
        params.put("lockSwitch", String.valueOf(switchStatus));
        // The same fields as setSecurityLock plus subLockType, posted to a separate endpoint.
        params.put("subLockType", String.valueOf(subLockType));
        return postStandardNoAccount(UrlConfig.subLockOperateUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Cancel security lock.
     */
    public BaseResult<Void> cancelSecurityLock(Account account, long gameId) {
        Map<String, String> params = buildAccountParams(account);
        // Only the account fields and gameId are sent.
        params.put("gameId", String.valueOf(gameId));
        return postStandardNoAccount(UrlConfig.authDeviceValidateUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Get security auth code.
     */
    public BaseResult<SecurityAuthCodeInfo> getSecurityAuthCode(Account account, long gameId, String operate,
            String lockType, String authCodeStatus) {
        Map<String, String> params = buildAccountParams(account);
        params.put("gameId", String.valueOf(gameId));
        // operate is always put, even when null, while lockType and authorizationCodeUnlockStatus
        // are left out when null or empty.
        params.put("operate", operate);
        if (!TextUtils.isEmpty(lockType)) {
            params.put("lockType", lockType);
        }
        if (!TextUtils.isEmpty(authCodeStatus)) {
            params.put("authorizationCodeUnlockStatus", authCodeStatus);
        }
        return postStandardNoAccount(UrlConfig.authorizationCodeOperateUrl, params,
                new TypeToken<BaseResult<SecurityAuthCodeInfo>>() {
                });
    }

    /**
     * Report role name and server name.
     */
    public BaseResult<Void> reportRole(Account account, String roleName, String serverName) {
        Map<String, String> params = buildAccountParams(account);
        // roleName and serverName are sent unencrypted with the account fields.
        params.put("roleName", roleName);
        params.put("serverName", serverName);
        return postStandard(UrlConfig.oneKeyCodeInitUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Get one key code status.
     */
    public BaseResult<OneKeyCodeInfo> getOneKeyCode(Account account, long gameId) {
        Map<String, String> params = buildAccountParams(account);
        // Account fields plus gameId, sent through postStandard.
        params.put("gameId", String.valueOf(gameId));
        return postStandard(UrlConfig.oneKeyCodeQueryUrl, params, new TypeToken<BaseResult<OneKeyCodeInfo>>() {
        });
    }

    /**
     * Get standard time info.
     */
    public BaseResult<StandardTimeInfo> getStandardTimeInfo(Account account, long gameId) {
        Map<String, String> params = buildAccountParams(account);
        // Same field set as getOneKeyCode, sent to a different endpoint.
        params.put("gameId", String.valueOf(gameId));
        return postStandard(UrlConfig.standardTimeQueryUrl, params, new TypeToken<BaseResult<StandardTimeInfo>>() {
        });
    }

    /**
     * One key unlock.
     */
    public BaseResult<UnlockInfo> unlockSecurity(Account account, long gameId, String captcha, int unlockMethod,
            String subLockTypes) {
        Map<String, String> params = buildAccountParams(account);
        params.put("gameId", String.valueOf(gameId));

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            // A short or missing app key throws here before the account map is sent.
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        // The captcha is sent under the unlockCode field name. subLockTypes is put even when null.
        params.put("unlockCode", encodeCaptcha);
        params.put("unlockMethod", String.valueOf(unlockMethod));
        params.put("subLockTypes", subLockTypes);
        return postStandardNoAccount(UrlConfig.unlockUrl, params, new TypeToken<BaseResult<UnlockInfo>>() {
        });
    }

    /**
     * Unlock with code.
     */
    public BaseResult<Void> unlockWithCode(Account account, long gameId, String captcha) {
        Map<String, String> params = buildAccountParams(account);
        // unlockClient is sent as the same fixed string on every call.
        params.put("unlockClient", "2");
        params.put("gameId", String.valueOf(gameId));

        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        String key = appKey.substring(appKey.length() - 16);
        String encodeCaptcha = CryptoUtil.encode(CryptoUtil.encrypt(captcha, key));
        // As in unlockSecurity, the encrypted captcha goes under unlockCode; no unlockMethod or
        // subLockTypes fields are sent.
        params.put("unlockCode", encodeCaptcha);
        return postStandardNoAccount(UrlConfig.oneKeyCodeRefuseUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Get cellphone rebind times info.
     */
    public BaseResult<RebindTimesInfo> getRebindTimes(Account account) {
        Map<String, String> params = buildAccountParams(account);
        // Only the account fields are sent.
        return postStandard(UrlConfig.cellphoneRebindTimesUrl, params, new TypeToken<BaseResult<RebindTimesInfo>>() {
        });
    }

    /**
     * Rebind cellphone do.
     */
    public BaseResult<CellphoneInfo> rebindCellphone(Account account, String captchaCode, String newCellphone,
            String areaCodeId) {
        // Logs areaCodeId at error level on every call, before any field is built.
        LogUtil2.e("OpenApiDownloader", "cellphoneRebindTimesDo areaCodeId:" + areaCodeId);
        Map<String, String> params = buildAccountParams(account);
        // The captcha and the new cellphone use encryptParam, so they fall back to plain text when
        // the app key is short; areaCodeId stays plain.
        captchaCode = encryptParam(captchaCode);
        params.put("captcha", captchaCode);
        newCellphone = encryptParam(newCellphone);
        params.put("newCellphone", newCellphone);
        params.put("areaCodeId", areaCodeId);
        return postStandardNoAccount(UrlConfig.cellphoneRebindDoUrl, params,
                new TypeToken<BaseResult<CellphoneInfo>>() {
                });
    }

    /**
     * Log out by ticket.
     */
    public BaseResult<Void> logoutByTicket(long userId, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // Sends userId and ticket only; neither is encrypted.
        params.put("ticket", ticket);
        return postStandardNoAccount(UrlConfig.secureAuthSendPhoneCaptchaUrl, params,
                new TypeToken<BaseResult<Void>>() {
                });
    }

    /**
     * Verify ticket captcha.
     */
    public BaseResult<Account> verifyTicketCaptcha(long userId, String ticket, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("ticket", ticket);
        // Only the captcha is encrypted; userId and ticket stay plain.
        captcha = encryptParam(captcha);
        params.put("captcha", captcha);
        return postStandardNoAccount(UrlConfig.secureAuthValidatePhoneCaptchaUrl, params,
                new TypeToken<BaseResult<Account>>() {
                });
    }

    /**
     * Report the privacy source info.
     */
    public BaseResult<Void> reportSource(long userId, String token, int source) {
        Map<String, String> params = new HashMap<>(10);
        params.put("userId", String.valueOf(userId));
        params.put("token", token);
        // source is sent as a decimal string with the raw userId and token.
        params.put("source", String.valueOf(source));
        return postStandardNoAccount(UrlConfig.privacyAgreeUrl, params, new TypeToken<BaseResult<Void>>() {
        });
    }

    /**
     * Bind third account.
     */
    public BaseResult<Account> bindThirdAccount(String thirdLoginTicket, String realName, String identification,
            String areaCodeId, String cellPhone, String captcha) {
        Map<String, String> params = new HashMap<>(10);
        params.put("thirdLoginTicket", thirdLoginTicket);
        // Four of the six values are encrypted; thirdLoginTicket and areaCodeId stay plain.
        realName = encryptParam(realName);
        params.put("realName", realName);
        identification = encryptParam(identification);
        params.put("idNumber", identification);
        params.put("areaCodeId", areaCodeId);
        cellPhone = encryptParam(cellPhone);
        params.put("cellphone", cellPhone);
        captcha = encryptParam(captcha);
        params.put("captcha", captcha);
        return postStandardNoAccount(UrlConfig.accountMergeUrl, params, new TypeToken<BaseResult<Account>>() {
        });
    }

    /**
     * Send cellphone captcha before login.
     */
    public BaseResult sendCellphoneCode(String areaCodeId, String cellphone, int type) {
        // Returns a raw BaseResult whose type token uses Object, so callers get untyped data. type
        // is always sent, and areaCodeId only when non-empty.
        Map<String, String> params = new HashMap<>(10);
        params.put("type", String.valueOf(type));
        if (!StringUtil.isEmpty(areaCodeId)) {
            params.put("areaCodeId", areaCodeId);
        }
        cellphone = encryptParam(cellphone);
        params.put("cellphone", cellphone);
        return postStandardNoAccount(UrlConfig.openApiSendPhoneCaptchaWithOutLoginUrl, params,
                new TypeToken<BaseResult<Object>>() {
                });
    }

    /**
     * Uses the same key derivation as the inline blocks. A missing or shorter-than-16 app key does
     * not throw: it logs a warning and returns the input unchanged, so the caller sends the value
     * unencrypted.
     */
    protected String encryptParam(String param) {
        String appKey = CorePlatform.getInstance().getAppKey(context);
        if (TextUtils.isEmpty(appKey) || appKey.length() < 16) {
            LogUtil2.w("OpenApiDownloader", "appKey is null or length < 16");
            return param;
        }
        // Takes the last 16 characters of the app key; a 32-character key uses characters 16
        // through 31.
        String key = appKey.substring(appKey.length() - 16);
        // Encrypts first and then encodes the ciphertext, the same order the inline blocks use.
        String content = CryptoUtil.encrypt(param, key);
        return CryptoUtil.encode(content);
    }
}
