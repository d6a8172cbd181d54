/*
 * Persists SDK configuration and per-user flags in Android SharedPreferences through one shared
 * singleton that holds no state of its own. Most values have a matching save and read method under
 * a fixed key in the "evdavan_preference_app_info" file. The country-code list and the last
 * logged-in user id live in separate files. Structured values are flattened to strings before
 * storage: country codes and web-view URLs become Gson JSON, and the login option list goes
 * through ConfigCodec. Writes that use commit() reach disk before the method returns; the terms,
 * protocol, activation, clipboard and OTP writes use apply() and return at once.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.AppInfo2;
import com.evdavan.sdk.bean.CountryCode;
import com.evdavan.sdk.bean.WebViewUrls;
import com.evdavan.sdk.util.ConfigCodec;
import com.evdavan.sdk.util.StringUtil;
import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Key-value store for app config and per-user flags. Most entries live in the
 * "evdavan_preference_app_info" file; country codes and the last user id use separate files.
 */
public class AppPreferences {

    /**
     * Returns the one instance created when the class initializes. The constructor is private, so
     * every caller shares it, and since it has no fields all data lives in SharedPreferences.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    private AppPreferences() {

    }

    /**
     * Serializes the whole list into one JSON string under "country_code", replacing any earlier
     * list. A null context or list returns without writing, so the earlier list survives. An empty
     * list is stored as "[]" and later reads back as an empty list, not as null.
     */
    public void saveCountryCodes(Context context, ArrayList<CountryCode> countryCodes) {
        if (context == null || countryCodes == null) {
            return;
        }
        context = context.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("country_code_config", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String countryCodesJson = gson.toJson(countryCodes);
        sharedPreferences.edit().putString("country_code", countryCodesJson).commit();
    }

    /**
     * Returns null for a null context, when nothing was saved, or when the stored text fails to
     * parse. Parse errors are caught and only printed, so callers see null instead of an
     * exception.
     */
    public ArrayList<CountryCode> loadCountryCodes(Context context) {
        if (context == null) {
            return null;
        }
        context = context.getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("country_code_config", Context.MODE_PRIVATE);
        String countryCodeJson = sharedPreferences.getString("country_code", "");
        if (TextUtils.isEmpty(countryCodeJson)) {
            return null;
        }
        ArrayList<CountryCode> countryCodes = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full ArrayList<CountryCode> type at run
            // time. Without it, generic erasure would leave Gson unable to build CountryCode
            // elements.
            countryCodes = gson.fromJson(countryCodeJson, new TypeToken<ArrayList<CountryCode>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryCodes;
    }

    /**
     * Built eagerly during class initialization, so getInstance never returns null and needs no
     * locking, even though this field is declared below it.
     */
    private static final AppPreferences instance = new AppPreferences();

    /**
     * Puts all three values into one editor with a single commit, so a reader sees either the new
     * set or the previous one, never a mix. Neither context nor appInfo is checked for null.
     */
    public void saveAppInfo(Context context, AppInfo2 appInfo) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putInt("evdavan_preference_app_id", appInfo.getAppId());
        editor.putString("evdavan_preference_app_key", appInfo.getAppKey());
        editor.putInt("evdavan_preference_app_channel_id", appInfo.getChannelId());
        editor.commit();
    }

    /**
     * Whether the app id key exists decides the result. If it was never saved the method returns
     * null, not an object full of zeros. If it exists, a missing key reads as null and a missing
     * channel id as 0.
     */
    public AppInfo2 loadAppInfo(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        if (prefrences.contains("evdavan_preference_app_id")) {
            AppInfo2 appInfo = new AppInfo2();
            appInfo.setAppId(prefrences.getInt("evdavan_preference_app_id", 0));
            appInfo.setAppKey(prefrences.getString("evdavan_preference_app_key", null));
            appInfo.setChannelId(prefrences.getInt("evdavan_preference_app_channel_id", 0));
            return appInfo;
        }
        return null;

    }
    /**
     * An empty id skips the put, so it can never wipe a stored id. The commit still runs, with
     * nothing to write.
     */
    public void saveQqAppId(Context context, String qqAppId) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        if (!StringUtil.isEmpty(qqAppId)) {
            editor.putString("evdavan_preference_qq_app_id", qqAppId);
        }
        editor.commit();
    }

    /**
     * Returns null when no id has been saved.
     */
    public String getQqAppId(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        String appId = prefrences.getString("evdavan_preference_qq_app_id", null);
        return appId;
    }

    /**
     * Same rule as saveQqAppId: an empty value is ignored and the stored one is kept.
     */
    public void saveWeixinAppId(Context context, String weixinAppId) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        if (!StringUtil.isEmpty(weixinAppId)) {
            editor.putString("evdavan_preference_weixin_app_id", weixinAppId);
        }
        editor.commit();
    }

    /**
     * Returns null when no id has been saved.
     */
    public String getWeixinAppId(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        String appId = prefrences.getString("evdavan_preference_weixin_app_id", null);
        return appId;
    }

    /**
     * Same empty-value rule as the two save methods above.
     */
    public void saveSinaAppKey(Context context, String sinaAppKey) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        if (!StringUtil.isEmpty(sinaAppKey)) {
            editor.putString("evdavan_preference_sina_app_key", sinaAppKey);
        }
        editor.commit();
    }

    /**
     * Unlike the other id getters, a missing value comes back as the string "-1" rather than null.
     */
    public String getSinaAppKey(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        String sinaAppKey = prefrences.getString("evdavan_preference_sina_app_key", "-1");
        return sinaAppKey;
    }

    /**
     * Stores the value as given, with no empty check. An empty string overwrites the old id, and a
     * null id removes the entry, which is how SharedPreferences treats a null string.
     */
    public void saveTapTapClientId(Context context, String clientId) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("evdavan_preference_taptap_client_id", clientId);
        editor.commit();
    }


    /**
     * Returns "" rather than null when unset.
     */
    public String getTapTapClientId(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getString("evdavan_preference_taptap_client_id", "");
    }

    /**
     * Same no-check behaviour as saveTapTapClientId: null removes the entry and an empty string
     * replaces it.
     */
    public void saveTapTapClientToken(Context context, String clientToken) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("evdavan_preference_taptap_client_token", clientToken);
        editor.commit();
    }

    public String getTapTapClientToken(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getString("evdavan_preference_taptap_client_token", "");
    }

    /**
     * Stored without any check, so a null value removes the entry.
     */
    public void saveOneKeyLoginInfo(Context context, String oneClickLoginInfo) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putString("evdavan_preference_one_key_login_info", oneClickLoginInfo);
        editor.commit();
    }

    /**
     * Returns null when unset.
     */
    public String getOneKeyLoginInfo(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return  prefrences.getString("evdavan_preference_one_key_login_info", null);
    }

    public void saveQrCodeAccountPlatform(Context context, int qrCodeAccountPlatform) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putInt("evdavan_preference_QR_code_account_platform", qrCodeAccountPlatform);
        editor.commit();
    }

    /**
     * Reads the stored value only while CorePlatform's fast-login switch is on. With the switch
     * off the result is 0 whatever was saved, and 0 is also the result when nothing was saved.
     */
    public int getQrCodeAccountPlatform(Context context) {
        if(CorePlatform.getInstance().isFastLoginSwitch()){
            context = context.getApplicationContext();
            SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
            return prefrences.getInt("evdavan_preference_QR_code_account_platform", 0);
        }
        return 0;
    }

    public void saveQrCodeAccountAppId(Context context, int qrCodeAppId) {
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putInt("evdavan_preference_QR_code_account_app_id", qrCodeAppId);
        editor.commit();
    }

    /**
     * Gated by the same switch as getQrCodeAccountPlatform. Returns 0 when the switch is off or
     * nothing was saved.
     */
    public int getQrCodeAccountAppId(Context context) {
        if(CorePlatform.getInstance().isFastLoginSwitch()){
            context = context.getApplicationContext();
            SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
            return prefrences.getInt("evdavan_preference_QR_code_account_app_id", 0);
        }
        return 0;
    }

    /**
     * Reads any caller-chosen key from the main app-info file, so these keys share one namespace
     * with the fixed keys above. If the key already holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    public boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return prefrences.getBoolean(key, defaultValue);
    }

    public void putBooleanPreference(Context context, String key, boolean value) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same shared file and type rule as getBooleanPreference, for int values.
     */
    public int getIntPreference(Context context, String key, int defaultValue) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return prefrences.getInt(key, defaultValue);
    }

    public void putIntPreference(Context context, String key, int value) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Stores the URLs object as JSON under "preference_webview_url". A null argument writes
     * nothing and leaves any earlier value in place.
     */
    public void saveWebViewUrl(Context context, WebViewUrls userInfoUpdateUrl) {
        if (userInfoUpdateUrl != null) {
            context = context.getApplicationContext();
            SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefrences.edit();
            Gson gson = new Gson();
            editor.putString("preference_webview_url", gson.toJson(userInfoUpdateUrl));
            editor.commit();
        }

    }

    /**
     * Encodes the list with ConfigCodec into one string. A null list leaves the stored config
     * unchanged, although the commit still runs.
     */
    public void saveLoginOptionConfig(Context context, ArrayList list) {
        context = context.getApplicationContext();
        SharedPreferences prefrences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrences.edit();
        if (list != null) {
            String ret = ConfigCodec.encode(list);
            editor.putString("KEY_LOGIN_OPTION_CONFIG", ret);

        }
        editor.commit();
    }

    /**
     * Returns null when nothing, or an empty string, is stored. Otherwise the text is passed
     * through ConfigCodec.decode and the resulting list through ConfigCodec.toIntArray.
     */
    public int[] getLoginOptionConfig(Context context) {
        context = context.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        String ret = preferences.getString("KEY_LOGIN_OPTION_CONFIG", "");
        if (StringUtil.isEmpty(ret)) {
            return null;
        } else {
            ArrayList<Integer> tmpList = ConfigCodec.decode(ret);
            int[] configs = ConfigCodec.toIntArray(tmpList);
            return configs;
        }

    }

    /**
     * Uses its own "lastLoginAccount" file. userId is unboxed with longValue(), so it must not be
     * null.
     */
    public void saveLastLoginUserId(Context context, Long userId) {
        SharedPreferences sp = context.getSharedPreferences("lastLoginAccount", Context.MODE_PRIVATE);
        sp.edit().putLong("lastLoginUserID", userId.longValue()).commit();
    }

    /**
     * Returns 0 when no user was saved, so a stored id of 0 cannot be told apart from no login at
     * all.
     */
    public Long getLastLoginUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("lastLoginAccount", Context.MODE_PRIVATE);
        return sp.getLong("lastLoginUserID", 0L);
    }

    /**
     * Written with apply(): the in-memory value changes at once, so isUserTermsAccepted sees it
     * immediately while the disk write finishes in the background.
     */
    public void saveUserTermsStatus(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("user_terms_status", agreed).apply();

    }

    /**
     * Defaults to false, so a user who never answered counts as not having agreed.
     */
    public boolean isUserTermsAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("user_terms_status", false);

    }

    /**
     * Same apply() pattern as saveUserTermsStatus, under its own key.
     */
    public void saveThirdLoginProtocolStatus(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("third_login_protocol_status", agreed).apply();

    }

    /**
     * False until a value has been saved.
     */
    public boolean isThirdLoginProtocolAccepted(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("third_login_protocol_status", false);

    }

    /**
     * Same apply() pattern, despite the parameter name, storing the activation flag.
     */
    public void saveActivated(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("evdavan_activated", agreed).apply();

    }

    /**
     * False until saveActivated has stored true.
     */
    public boolean isActivated(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("evdavan_activated", false);

    }


    /**
     * Same apply() pattern, storing clipboard consent.
     */
    public void saveClipboardAgreement(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("evdavan_agree_clipboard", agreed).apply();

    }

    /**
     * False until consent has been saved.
     */
    public boolean isClipboardAgreed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getBoolean("evdavan_agree_clipboard", false);

    }

    /**
     * Written with apply(). A null otpKey removes that user's entry.
     */
    public void saveOtpKey(Context context, long userid, String otpKey) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        // The key is per user, for example "evdavan_otp_key_42" for user 42, so each account keeps
        // its own key.
        preferences.edit().putString("evdavan_otp_key_" + userid, otpKey).apply();
    }

    /**
     * Builds the same per-user key as saveOtpKey, for example "evdavan_otp_key_42", and returns
     * null when that user has no key.
     */
    public String getOtpKey(Context context, long userid) {
        SharedPreferences preferences = context.getSharedPreferences("evdavan_preference_app_info", Context.MODE_PRIVATE);
        return preferences.getString("evdavan_otp_key_" + userid, null);
    }
}
