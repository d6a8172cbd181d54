/*
 * Holds the process-wide base URLs for two groups of endpoints in static fields and swaps each
 * group between a primary and an alternate host. `applyDomain` builds the login, heartbeat and
 * identification URLs, and `applyAceDomain` builds the ACE config URL. Each group has its own
 * counter, and the counter's parity picks the host. The getters return null until their group has
 * been applied once.
 */
package com.brimemex.fatigue.network;

import android.content.Context;

import com.brimemex.fatigue.ace.DfgaApi;
import com.brimemex.fatigue.util.FatigueCacheUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

public class DomainSwitcher {

    private static int antiFatigueSwitchCount;
    private static int sdkSwitchCount;

    private static final String ANTIFATIGUE_BASE_DOMAIN = "https://antifatigue.sdk.example";
    private static String preLoginUrl;
    private static String roleLoginUrl;
    private static String heartbeatUrl;
    private static String saveUserIdentificationUrl;
    private static final String prevent_BASE_DOMAIN = "https://prevent.sdk.example";
    private static final String ACE_BASE_DOMAIN = "https://apidev.sdk.example";
    private static String aceConfigUrl;

    public static void useDefaultDomain() {
        antiFatigueSwitchCount = 0;
        applyDomain(ANTIFATIGUE_BASE_DOMAIN);
    }

    /**
     * The count is seeded to match the host applied here (1 for the persisted assist domain, 0
     * otherwise), so the next `switchDomain` moves to the other host. A null context always
     * selects the main ACE domain.
     */
    public static void selectDomain(Context context) {
        if (context != null && FatigueCacheUtil.isAceAssistDomain(context)) {
            sdkSwitchCount = 1;
            applyAceDomain("https://sdevapi.sdk.example");
        } else {
            sdkSwitchCount = 0;
            applyAceDomain(ACE_BASE_DOMAIN);
        }
    }

    private static void applyDomain(String baseDomain) {
        preLoginUrl = baseDomain + "/sdkapi/preLogin";
        roleLoginUrl = baseDomain + "/sdkapi/roleLogin";
        heartbeatUrl = baseDomain + "/sdkapi/heartbeat";
        saveUserIdentificationUrl = baseDomain + "/sdkapi/saveUserIdentification";
        LogUtil.d("FatiguePlatform", "currentDomain=" + baseDomain);
    }

    /**
     * For example, after `useDefaultDomain` the count is 0. One call makes it 1 and applies the
     * prevent domain, and a second call makes it 2 and returns to the antifatigue domain.
     */
    public static void toggleDomain() {
        antiFatigueSwitchCount++;
        if (antiFatigueSwitchCount % 2 == 0){
            applyDomain(ANTIFATIGUE_BASE_DOMAIN);
        }else{
            applyDomain(prevent_BASE_DOMAIN);
        }

    }

    private static void applyAceDomain(String baseDomain) {
        aceConfigUrl = baseDomain + "/newapi/config/ace";
        LogUtil.d("FatiguePlatform", "configAceDomain currentDomain=" + baseDomain);
    }

    public static void switchDomain(Context context) {
        // The chosen host is persisted so a later `selectDomain` restores it. For example, count 1
        // becomes 2, the main ACE domain is applied and the flag is saved as false.
        sdkSwitchCount++;
        if (sdkSwitchCount % 2 == 0){
            applyAceDomain(ACE_BASE_DOMAIN);
            FatigueCacheUtil.saveAceAssistDomain(context, false);
        }else {
            applyAceDomain("https://sdevapi.sdk.example");
            FatigueCacheUtil.saveAceAssistDomain(context, true);
        }
        DfgaApi.INSTANCE.uploadSwitchGuardDomain(context);
    }

    public static String getPreLoginUrl() {
        return preLoginUrl;
    }

    public static String getRoleLoginUrl() {
        return roleLoginUrl;
    }

    public static String getHeartbeatUrl() {
        return heartbeatUrl;
    }

    public static String getSaveUserIdentificationUrl() {
        return saveUserIdentificationUrl;
    }

    public static String getAceConfigUrl() {
        return aceConfigUrl;
    }
}
