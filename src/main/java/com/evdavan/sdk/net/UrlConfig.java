/*
 * Holds the SDK's endpoint URLs as static strings built from a current host (baseUrl) or a
 * passport host (passportUrl), and lets callers move to another host at run time. switchDomain
 * moves baseUrl through hostUrls, and buildUrls then recomputes the endpoint fields from it, so
 * the two must run in that order for the fields to follow a new host. initSyncInfoConfig can
 * replace the host list and passport host from synced SDK parameters. Callers read the fields
 * directly, so a string read before a switch keeps the old host.
 */
package com.evdavan.sdk.net;

import android.content.Context;

import com.evdavan.pay.http.ApiPath;
import com.evdavan.sdk.util.LogUtil2;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI$ConfigFile;

/**
 * URL地址
 */
public class UrlConfig {

    /**
     * Current host for most endpoints. It starts as the first entry of the default hostUrls, and
     * switchDomain replaces it with hostUrls[domainIndex % hostUrls.length]. Changing it alone
     * does not update the derived fields; that happens only when buildUrls runs.
     */
    protected static String baseUrl = "https://user.gamecore.example";

    /**
     * Host for the two sso fields only. setPassportDomains replaces it and then calls
     * updatePassportUrls, because buildUrls and refreshUrls never recompute ssoLoginDataUrl or
     * ssoLoginUrl.
     */
    public static String passportUrl = "https://passport.gameportal.example";

    public static String bbsUrl = "http://bbs.gamecore.example";

    /**
     * Final and computed once from bbsUrl at class initialization. bbsUrl is public and not final,
     * but assigning it later does not change this value.
     */
    protected final static String legacyApiUrl = bbsUrl
            + "/api/laohusdk/index.php";

    /**
     * Monitor that switchDomain holds while it increments domainIndex and reads hostUrls. Two
     * concurrent switches therefore advance the index by two rather than both reading the same
     * value.
     */
    private static final Object lock = new Object();

    /**
     * Candidate hosts, taken in order and wrapped around by switchDomain. setCoreDomains stores
     * the caller's array itself rather than a copy, so later writes into that array change which
     * hosts are used. An empty array would make the modulo in switchDomain throw
     * ArithmeticException, and setCoreDomains only accepts non-empty arrays.
     */
    public static String[] hostUrls = {
            "https://user.gamecore.example",
            "https://user.gameportal.example",
            "https://sapi.gamecore.example"
    };

    /**
     * These initializers give the baseUrl-based fields their first values, but the static block
     * below calls buildUrls, which assigns the same expressions again. A new endpoint must also be
     * added in buildUrls, or it will keep pointing at the first host after a switch. Example:
     * after one switchDomain from the default list, buildUrls sets initConfigUrl to hostUrls[1] +
     * "/m/newApi/initConfig".
     */
    public static String initConfigUrl = baseUrl + "/m/newApi/initConfig";

    protected static String userInfoUrl = baseUrl + "/m/newApi/getUserInfo";
    protected static String sdkValidateUrl = baseUrl + "/m/newApi/sdkValidate";

    protected static String remindUrl = baseUrl + "/m/newApi/remind";
    protected static String newTipMsgUrl = baseUrl
            + "/m/newApi/getNewTipMsgUpdated";
    protected static String sendPhoneCaptchaUrl = baseUrl
            + "/m/newApi/sendPhoneCaptcha";
    protected static String sendPhoneCaptchaForGameUrl = baseUrl
            + "/m/newApi/sendPhoneCaptchaForGame";
    protected static String checkPhoneCaptchaUrl = baseUrl
            + "/m/newApi/checkPhoneCaptcha";
    protected static String checkEmailCaptchaUrl = baseUrl
            + "/m/newApi/checkEmailCaptcha";
    protected static String checkEmailCaptchaAndBindUrl = baseUrl
            + "/m/newApi/checkEmailCaptchaAndBind";
    protected static String checkPhoneCaptchaAndBindUrl = baseUrl
            + "/m/newApi/checkPhoneCaptchaAndBind";
    protected static String gameCheckPhoneCaptchaAndBindUrl = baseUrl
            + "/m/newApi/game/checkPhoneCaptchaAndBind";
    protected static String addContactInfoUrl=baseUrl
            + "/m/newApi/add/contactInfo";

    protected static String onlineDevicesUrl = baseUrl
            + "/m/newApi/getOnLineDevices";
    protected static String offlineDeviceUrl = baseUrl
            + "/m/newApi/offLineOneDevice";
    protected static String checkIdentificationUrl = baseUrl
            + "/m/newApi/checkUserIdentification";
    protected static String getIdentificationUrl = baseUrl
            + "/m/newApi/getUserIdentification";
    protected static String sendEmailCaptchaUrl = baseUrl
            + "/m/newApi/sendEmailCaptcha";
    protected static String activeGameUrl = baseUrl + "/m/newApi/activeGame";
    protected static String changeNickNameUrl = baseUrl
            + "/m/newApi/changeNickName";
    protected static String uploadHeadImgUrl = baseUrl
            + "/m/newApi/uploadHeadImg";
    protected static String checkPhoneCaptchaWithOutLoginUrl = baseUrl
            + "/m/newApi/checkPhoneCaptchaWithOutLogin";
    protected static String sendPhoneCaptchaWithOutLoginUrl = baseUrl
            + "/m/newApi/sendPhoneCaptchaWithOutLogin";
    protected static String updatePwdByPhoneUrl = baseUrl
            + "/m/newApi/updatePwdByPhone";
    protected static String updatePwdByEmailUrl = baseUrl
            + "/m/newApi/updatePwdByEmail";
    protected static String sendEmailCaptchaWithOutLoginUrl = baseUrl
            + "/m/newApi/sendEmailCaptchaWithOutLogin";
    protected static String checkEmailCaptchaWithOutLoginUrl = baseUrl
            + "/m/newApi/checkEmailCaptchaWithOutLogin";
    protected static String checkRegisterUsernameUrl = baseUrl
            + "/m/newApi/checkRegisterUsername";
    protected static String whetherSetPasswordUrl = baseUrl
            + "/m/newApi/query/whetherSetPassword";
    protected static String areaCodeListUrl = baseUrl
            + "/m/newApi/areaCode/list";
    protected static String addTForSinaUrl = baseUrl
            + "/m/newApi/addTForSina";
    protected static String createNewPasswordUrl = baseUrl
            + "/m/newApi/createNewPassword";
    protected static String allMsgUrl = baseUrl
            + "/m/newApi/getAllMsg";
    protected static String latestMsgUrl = baseUrl
            + "/m/newApi/getLatestMsg";


    protected static String webViewUrl = baseUrl
            + "/m/newThird/getWebViewUrl";

    protected static String showUserInfoUrl = baseUrl
            + "/m/friends/showUserInfo";

    // 私信接口url
    protected static String pmListsUrl = baseUrl+"/m/pm/getPmLists";
    protected static String hasNewPmUrl = baseUrl+"/m/pm/hasNewPm";
    protected static String getPmUrl = baseUrl+"/m/pm/getPm";
    protected static String listMessagesUrl = baseUrl+"/m/pm/getListMessages";
    protected static String startPmUrl = baseUrl+"/m/pm/startPm";
    protected static String sendPmUrl = baseUrl+"/m/pm/sendPm";
    protected static String listMembersUrl = baseUrl+"/m/pm/getListMembers";
    protected static String deleteAllMsgUrl = baseUrl+"/m/pm/deleteAllMsg";
    protected static String quitPmListUrl = baseUrl+"/m/pm/quitPmList";
    protected static String modifySubjectUrl = baseUrl+"/m/pm/modifySubject";
    protected static String addMemberUrl = baseUrl+"/m/pm/addMember";
    protected static String sendMediaPmUrl = baseUrl+"/m/pm/sendMediaPm";
    protected static String startMediaPmUrl = baseUrl+"/m/pm/startMediaPm";
    protected static String pmMultiBytesUrl = baseUrl+"/m/pm/getPmMultiBytes1";
    /**
     * Both of these live directly under baseUrl, and buildUrls repeats their paths exactly, so a
     * path edited here must be edited there as well.
     */
    protected static String kefuUrl = baseUrl+"/m/toKefu";
    protected static String kefuCloseAccountUrl = baseUrl+"/m/newApi/kefu/closeAccount";

    // 扫码登录相关
    protected static String qrCheckUrl = baseUrl + "/qr/sdkCheckQR";
    protected static String bindLoginQrUrl = baseUrl + "/qrLogin/sdkBindLoginQR";
    protected static String generateQrUrl = baseUrl + "/qrLogin/generateQR";

    protected static String qrcodeUrl = baseUrl + "/qr/getUrlQrcode";

    /**
     * Public, unlike most endpoints above, so code outside this package can read it; buildUrls
     * still reassigns it after each host switch.
     */
    public static String sendPhoneCaptchaFromGameUrl = baseUrl + "/m/newApi/sendPhoneCaptchaFromGame";
    public static String validatePhoneCaptchaUrl = baseUrl + "/m/newApi/validatePhoneCaptcha";

    //sso
    public static String ssoLoginDataUrl = passportUrl + "/sso/api/getLoginData";
    /**
     * This pair is built from passportUrl, not baseUrl. Only updatePassportUrls recomputes it, so
     * a refreshUrls call leaves both fields on the passport host.
     */
    public static String ssoLoginUrl = passportUrl + "/sso/api/login";

    /**
     * Public and baseUrl-based, so it is rebuilt together with the other endpoints in buildUrls.
     */
    public static String chargeQrCheckUrl = baseUrl + "/qrCharge/androidCheckChargeQR";

    /**
     * Declared without initializers. In this class they are assigned only in buildUrls, which the
     * static block runs once at class initialization, so each is non-null from then on and follows
     * baseUrl after every rebuild.
     */
    public static String openApiSdkValidateUrl;
    public static String secureLoginUrl;
    public static String smsNewLoginUrl;
    public static String weiboLoginUrl;
    public static String qqLoginUrl;
    public static String weixinLoginUrl;
    public static String smsFastLoginUrl;
    public static String pwLoginUrl;
    public static String taptapLoginUrl;
    public static String validateIdentificationUrl;
    public static String facialInitUrl;
    public static String facialCheckUrl;
    public static String openApiUpdatePwdByEmailUrl;
    public static String activityBindUrl;
    public static String activityQueryUrl;
    public static String activityUnbindUrl;
    public static String deleteContactInfoUrl;
    public static String authInitConfigUrl;
    public static String authOneKeyUrl;
    public static String wmFacialInitUrl;
    public static String wmFacialCheckUrl;
    public static String tFacialInitUrl;
    public static String tFacialCheckUrl;
    public static String authQueryResultUrl;
    public static String authGenerateQrUrl;
    public static String resetPwdByEmailUrl;
    public static String setNewPwdByEmailUrl;
    public static String setNewPwdByPhoneUrl;
    public static String selfFreezeCheckUrl;
    public static String selfFreezeDoUrl;
    public static String locksInfoQueryUrl;
    public static String authDeviceAddUrl;
    public static String userLockOperateUrl;
    public static String subLockOperateUrl;
    public static String authDeviceValidateUrl;
    public static String authorizationCodeOperateUrl;
    public static String oneKeyCodeInitUrl;
    public static String oneKeyCodeQueryUrl;
    public static String standardTimeQueryUrl;
    public static String unlockUrl;
    public static String oneKeyCodeRefuseUrl;
    public static String cellphoneRebindTimesUrl;
    public static String cellphoneRebindDoUrl;
    public static String secureAuthSendPhoneCaptchaUrl;
    public static String secureAuthValidatePhoneCaptchaUrl;
    public static String privacyAgreeUrl;
    public static String accountMergeUrl;
    public static String openApiSendPhoneCaptchaWithOutLoginUrl;

    static {
        // Runs after every field initializer above it in textual order, so baseUrl already holds
        // the first default host. domainIndex is declared later with no initializer and keeps its
        // default 0, so the first switchDomain moves to hostUrls[1], not hostUrls[0].
        buildUrls();
    }

    /**
     * Reads the host list and passport host from the synced SDK parameters and applies them here
     * and in ApiPath. Any Throwable is caught and logged. A failure in the first read leaves both
     * hosts unchanged, but a failure in the passportDomain read comes after the core hosts were
     * already switched.
     */
    public static void initSyncInfoConfig(Context context) {
        try {
            String[] coreDomains = SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "evdavanSdk", "coreDomain");
            setCoreDomains(coreDomains);
            ApiPath.setCoreDomains(coreDomains);
            setPassportDomains(SDKInfoSyncAPI$ConfigFile.getSDKParamArray(context, "evdavanSdk", "passportDomain"));
        } catch (Throwable e) {
            LogUtil2.error("EvdavanSDK", "initSyncInfoConfig error" + e.getMessage());
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the array becomes hostUrls and domainIndex is set
     * to -1, so switchDomain's increment lands on 0 and baseUrl becomes coreDomains[0]; buildUrls
     * then rewrites the endpoints. Example: {A, B} gives A now, B after one refreshUrls, and A
     * again after a second.
     */
    public static void setCoreDomains(String[] coreDomains) {
        if (coreDomains != null && coreDomains.length > 0) {
            hostUrls = coreDomains;
            domainIndex = -1;
            switchDomain();
            buildUrls();
        }
    }

    /**
     * Uses only the first entry, and null or empty input keeps the current passportUrl. Unlike
     * setCoreDomains, it never rotates through the remaining entries.
     */
    public static void setPassportDomains(String[] passportDomains) {
        if (passportDomains != null && passportDomains.length > 0) {
            passportUrl = passportDomains[0];
            updatePassportUrls();
        }
    }

    /**
     * Position in hostUrls before the modulo is applied. Apart from the -1 reset in setCoreDomains
     * it only grows, and the modulo maps it back into the array's range.
     */
    private static int domainIndex;
    /**
     * Advances to the next host, wrapping around: with three hosts and domainIndex 2, the
     * increment gives 3 and 3 % 3 = 0 selects hostUrls[0]. It changes baseUrl only, so the
     * endpoint fields keep the old host until buildUrls runs; outside callers get both steps
     * through refreshUrls.
     */
    public static void switchDomain() {
        synchronized (lock) {
            domainIndex++;
            UrlConfig.baseUrl = hostUrls[domainIndex % hostUrls.length];
            LogUtil2.debug("DownloadParams", "HOST = " + UrlConfig.baseUrl + "CurrentDomainIndex " + domainIndex);
        }
    }

    /**
     * Moves to the next host, then rebuilds the baseUrl-based endpoints, in that order; the sso
     * fields are untouched. It synchronizes on the UrlConfig class, while switchDomain also takes
     * lock inside.
     */
    public static synchronized void refreshUrls() {
        switchDomain();
        buildUrls();
    }

    /**
     * Recomputes each endpoint from the current baseUrl by plain concatenation, so baseUrl must
     * not end in a slash or every path would start with "//". These assignments override the
     * declared values from class initialization onward, so each path here must match its
     * declaration above exactly.
     */
    private static void buildUrls() {

        initConfigUrl = baseUrl + "/m/newApi/initConfig";

        userInfoUrl = baseUrl + "/m/newApi/getUserInfo";
        sdkValidateUrl = baseUrl + "/m/newApi/sdkValidate";

        remindUrl = baseUrl + "/m/newApi/remind";
        newTipMsgUrl = baseUrl
                + "/m/newApi/getNewTipMsgUpdated";
        sendPhoneCaptchaUrl = baseUrl
                + "/m/newApi/sendPhoneCaptcha";
        sendPhoneCaptchaForGameUrl = baseUrl
                + "/m/newApi/sendPhoneCaptchaForGame";
        checkPhoneCaptchaUrl = baseUrl
                + "/m/newApi/checkPhoneCaptcha";
        checkEmailCaptchaUrl = baseUrl
                + "/m/newApi/checkEmailCaptcha";
        checkEmailCaptchaAndBindUrl = baseUrl
                + "/m/newApi/checkEmailCaptchaAndBind";
        checkPhoneCaptchaAndBindUrl = baseUrl
                + "/m/newApi/checkPhoneCaptchaAndBind";
        onlineDevicesUrl = baseUrl
                + "/m/newApi/getOnLineDevices";
        offlineDeviceUrl = baseUrl
                + "/m/newApi/offLineOneDevice";
        checkIdentificationUrl = baseUrl
                + "/m/newApi/checkUserIdentification";
        getIdentificationUrl = baseUrl
                + "/m/newApi/getUserIdentification";
        sendEmailCaptchaUrl = baseUrl
                + "/m/newApi/sendEmailCaptcha";
        activeGameUrl = baseUrl + "/m/newApi/activeGame";
        changeNickNameUrl = baseUrl
                + "/m/newApi/changeNickName";
        uploadHeadImgUrl = baseUrl
                + "/m/newApi/uploadHeadImg";
        checkPhoneCaptchaWithOutLoginUrl = baseUrl
                + "/m/newApi/checkPhoneCaptchaWithOutLogin";
        sendPhoneCaptchaWithOutLoginUrl = baseUrl
                + "/m/newApi/sendPhoneCaptchaWithOutLogin";
        updatePwdByPhoneUrl = baseUrl
                + "/m/newApi/updatePwdByPhone";
        updatePwdByEmailUrl = baseUrl
                + "/m/newApi/updatePwdByEmail";
        sendEmailCaptchaWithOutLoginUrl = baseUrl
                + "/m/newApi/sendEmailCaptchaWithOutLogin";
        checkEmailCaptchaWithOutLoginUrl = baseUrl
                + "/m/newApi/checkEmailCaptchaWithOutLogin";
        checkRegisterUsernameUrl = baseUrl
                + "/m/newApi/checkRegisterUsername";
        whetherSetPasswordUrl = baseUrl
                + "/m/newApi/query/whetherSetPassword";
        areaCodeListUrl = baseUrl
                + "/m/newApi/areaCode/list";
        addTForSinaUrl = baseUrl
                + "/m/newApi/addTForSina";
        createNewPasswordUrl = baseUrl
                + "/m/newApi/createNewPassword";
        allMsgUrl = baseUrl
                + "/m/newApi/getAllMsg";
        latestMsgUrl = baseUrl
                + "/m/newApi/getLatestMsg";


        webViewUrl = baseUrl
                + "/m/newThird/getWebViewUrl";

        showUserInfoUrl = baseUrl
                + "/m/friends/showUserInfo";
        pmListsUrl = baseUrl+"/m/pm/getPmLists";
        hasNewPmUrl = baseUrl+"/m/pm/hasNewPm";
        getPmUrl = baseUrl+"/m/pm/getPm";
        listMessagesUrl = baseUrl+"/m/pm/getListMessages";
        startPmUrl = baseUrl+"/m/pm/startPm";
        sendPmUrl = baseUrl+"/m/pm/sendPm";
        listMembersUrl = baseUrl+"/m/pm/getListMembers";
        deleteAllMsgUrl = baseUrl+"/m/pm/deleteAllMsg";
        quitPmListUrl = baseUrl+"/m/pm/quitPmList";
        modifySubjectUrl = baseUrl+"/m/pm/modifySubject";
        addMemberUrl = baseUrl+"/m/pm/addMember";
        sendMediaPmUrl = baseUrl+"/m/pm/sendMediaPm";
        startMediaPmUrl = baseUrl+"/m/pm/startMediaPm";
        pmMultiBytesUrl = baseUrl+"/m/pm/getPmMultiBytes1";
        kefuUrl = baseUrl+"/m/toKefu";
        kefuCloseAccountUrl = baseUrl+"/m/newApi/kefu/closeAccount";
        qrCheckUrl = baseUrl + "/qr/sdkCheckQR";
        bindLoginQrUrl = baseUrl + "/qrLogin/sdkBindLoginQR";
        generateQrUrl = baseUrl + "/qrLogin/generateQR";
        qrcodeUrl = baseUrl + "/qr/getUrlQrcode";
        gameCheckPhoneCaptchaAndBindUrl = baseUrl
                + "/m/newApi/game/checkPhoneCaptchaAndBind";
        addContactInfoUrl=baseUrl
                + "/m/newApi/add/contactInfo";
        sendPhoneCaptchaFromGameUrl = baseUrl + "/m/newApi/sendPhoneCaptchaFromGame";
        validatePhoneCaptchaUrl = baseUrl + "/m/newApi/validatePhoneCaptcha";
        chargeQrCheckUrl = baseUrl + "/qrCharge/androidCheckChargeQR";

        openApiSdkValidateUrl = baseUrl + "/openApi/sdkValidate";
        secureLoginUrl = baseUrl + "/openApi/secureLogin";
        smsNewLoginUrl = baseUrl + "/openApi/sms/new/login";
        weiboLoginUrl = baseUrl + "/openApi/third/weiboNativeLogin";
        qqLoginUrl = baseUrl + "/openApi/third/qqNativeLogin";
        weixinLoginUrl = baseUrl + "/openApi/third/weixinNativeLogin";
        smsFastLoginUrl = baseUrl + "/openApi/sms/fast/login";
        pwLoginUrl = baseUrl + "/openApi/third/pwNativeLogin";
        taptapLoginUrl = baseUrl + "/openApi/third/taptap/new/login";
        validateIdentificationUrl = baseUrl + "/openApi/validateUserIdentification";
        facialInitUrl = baseUrl + "/openApi/facial/init";
        facialCheckUrl = baseUrl + "/openApi/facial/check";
        openApiUpdatePwdByEmailUrl = baseUrl + "/openApi/updatePwdByEmail";


        activityBindUrl = baseUrl + "/m/newThird/activityWmPassport/bind";
        activityQueryUrl = baseUrl + "/m/newThird/activityWmPassport/query";
        activityUnbindUrl = baseUrl + "/m/newThird/activityWmPassport/unbind";

        deleteContactInfoUrl=baseUrl
                + "/m/newApi/del/contactInfo";

        authInitConfigUrl=baseUrl + "/openApi/auth/initConfig";
        authOneKeyUrl=baseUrl + "/openApi/auth/mobile/oneKey";
        wmFacialInitUrl=baseUrl + "/openApi/auth/identity/wmFacial/init";
        wmFacialCheckUrl=baseUrl + "/openApi/auth/identity/wmFacial/check";
        tFacialInitUrl=baseUrl + "/openApi/auth/identity/tFacial/init";
        tFacialCheckUrl=baseUrl + "/openApi/auth/identity/tFacial/check";
        authQueryResultUrl=baseUrl + "/openApi/auth/queryResult";
        authGenerateQrUrl=baseUrl + "/openApi/auth/generateQR";
        resetPwdByEmailUrl=baseUrl + "/openApi/resetPwdByEmail";
        setNewPwdByEmailUrl=baseUrl + "/openApi/setNewPwdByEmail";
        setNewPwdByPhoneUrl=baseUrl + "/openApi/setNewPwdByPhone";
        selfFreezeCheckUrl=baseUrl + "/openApi/selfFreeze/check";
        selfFreezeDoUrl=baseUrl + "/openApi/selfFreeze/do";
        locksInfoQueryUrl=baseUrl + "/securityLock/locksInfo/query";
        authDeviceAddUrl=baseUrl + "/securityLock/authDevice/add";
        userLockOperateUrl=baseUrl + "/securityLock/userLock/operate";
        subLockOperateUrl=baseUrl + "/securityLock/subLock/operate";
        authorizationCodeOperateUrl=baseUrl + "/securityLock/authorizationCode/operate";
        authDeviceValidateUrl=baseUrl + "/securityLock/authDevice/validate";
        oneKeyCodeInitUrl=baseUrl + "/securityLock/oneKeyCode/init";
        oneKeyCodeQueryUrl=baseUrl + "/securityLock/oneKeyCode/query";
        standardTimeQueryUrl=baseUrl + "/securityLock/standardTime/query";
        unlockUrl=baseUrl + "/securityLock/unlock";
        oneKeyCodeRefuseUrl=baseUrl + "/securityLock/oneKeyCode/refuse";
        cellphoneRebindTimesUrl=baseUrl + "/openApi/cellphoneRebind/times";
        cellphoneRebindDoUrl=baseUrl + "/openApi/cellphoneRebind/do";
        secureAuthSendPhoneCaptchaUrl=baseUrl + "/openApi/secureAuth/sendPhoneCaptcha";
        secureAuthValidatePhoneCaptchaUrl=baseUrl + "/openApi/secureAuth/validatePhoneCaptcha";
        privacyAgreeUrl = baseUrl + "/openApi/userPrivacyAgreement/agree";
        accountMergeUrl = baseUrl + "/openApi/third/account/merge";

        openApiSendPhoneCaptchaWithOutLoginUrl = baseUrl
                + "/openApi/sendPhoneCaptchaWithOutLogin";

    }

    /**
     * Recomputes only the two sso endpoints from passportUrl. It is public, so code that assigns
     * passportUrl directly must call it afterwards for the fields to follow.
     */
    public static void updatePassportUrls() {
        ssoLoginDataUrl = passportUrl + "/sso/api/getLoginData";
        ssoLoginUrl = passportUrl + "/sso/api/login";
    }

}
