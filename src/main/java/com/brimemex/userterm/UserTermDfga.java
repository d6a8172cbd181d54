/*
 * Wraps DfgaPlatform for the user-term module. One method reports an unreachable notice URL as an
 * event, and the other two switch third-party data collection on or off. The disable path first
 * reads the persisted agreement from UserTermCache and does nothing once the user has agreed,
 * while the enable path always forwards.
 */
package com.brimemex.userterm;

import android.content.Context;

import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.userterm.util.UserTermCache;
import com.tortatix.dfga.sdk.DfgaPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户隐私告知政策界面埋点统计
 *
 */
public enum UserTermDfga {

    INSTANCE;

    /**
     * url地址失效提示
     */
    public void uploadUrlError(Context context, String url) {
        // A single-entry map carries the failed URL as the event payload under the key url.
        Map<String, String> eventMap = new HashMap<>(1);
        eventMap.put("url", url);
        DfgaPlatform.getInstance().uploadEvent(context, 12, "openUAPPTipsSubpageError", eventMap);
    }

    /**
     * 禁止第三方数据采集
     */
    public void disableDataCollect2(Context context) {
        // Both Exception and Error are caught and logged, so a failure here does not propagate to
        // the posting handler.
        try {
            if (context == null) {
                FatigueLog.logError("UserTermDfgaApi", "disableDataCollect context is NULL!");
            }
            // With a null context isAgreed returns false, so execution goes on to the platform
            // call after the error log.
            boolean agreed = UserTermCache.isAgreed(context);
            if (agreed) {
                FatigueLog.logDebug("UserTermDfgaApi", "Have agreed not disableDataCollect!");
                return;
            }
            FatigueLog.logDebug("UserTermDfgaApi", "disableDataCollect");
            DfgaPlatform.getInstance().disableDataCollect(context);
        } catch (Exception e) {
            FatigueLog.logError("UserTermDfgaApi", "disableDataCollect Exception: " + e.getMessage());
        } catch (Error e) {
            FatigueLog.logError("UserTermDfgaApi", "disableDataCollect Error: " + e.getMessage());
        }
    }

    /**
     * 允许第三方数据采集
     */
    public void enableDataCollect2(Context context) {
        try {
            if (context == null) {
                FatigueLog.logDebug("UserTermDfgaApi",
                    "enableDataCollect context is NULL!");
            }
            // There is no agreement check here: enabling is forwarded whatever the cached flag
            // says.
            FatigueLog.logDebug("UserTermDfgaApi", "enableDataCollect");
            DfgaPlatform.getInstance().enableDataCollect(context);
        } catch (Exception e) {
            FatigueLog.logError("UserTermDfgaApi", "enableDataCollect Exception: " + e.getMessage());
        } catch (Error e) {
            FatigueLog.logError("UserTermDfgaApi", "enableDataCollect Error: " + e.getMessage());
        }
    }
}
