/*
 * Shared base for COS tasks that also acts as the listener for temporary-secret requests. When
 * handleTokenExpired sees an expired-request 403, it drops any cached client for the request's
 * unique id and asks CosAuthHelper for a new secret, with this task as the listener. onSuccess
 * then reruns startRequest with the same requestParam, and onFail passes the error to the caller's
 * callback. fetchRuleConfig caches its result under cacheKey, so subclasses set that field before
 * calling it.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.InnerInterface;
import com.wellevia.cos.api.request.BaseRequestParam;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.cos.core.ClientFactory;
import com.wellevia.cos.core.CosAuthHelper;
import com.wellevia.cos.core.RuleConfigManager;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.cos.xml.b.b;
import com.wellevia.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseTask<T, S extends BaseRequestParam> implements InnerInterface.TmpSrtCallback {
    protected S requestParam;

    protected Context context;

    protected CosTaskCallBack<T> callback;

    protected String cacheKey;

    /**
     * Does the actual transfer. It is called again from onSuccess once a fresh secret arrives.
     */
    abstract void startRequest(S requestParam);

    @Override
    public void onFail(int code, String msg) {
        callback.onFail(code, msg);
    }

    @Override
    public void onSuccess(CosConfig config) {
        startRequest(requestParam);
    }

    /**
     * Blocks for the HTTP round trip and returns the RuleConfig, or null on any failure. The flag
     * only decides whether a failure is also posted to the callback on the main thread: 7019 with
     * the server message or "HTTP code:message" appended for a bad or missing body, and 7005 for
     * an exception.
     */
    protected RuleConfig fetchRuleConfig(boolean success) {
        Map<String, String> r0 = new HashMap<>(6);
        r0.put("businessType", requestParam.getBusinessFolder());
        r0.put("objectType", CosUtils.getObjectType(requestParam.getApiType()));
        CosAuthHelper.addCommonParams(r0, requestParam.getAppId(), requestParam.getAppKey());
        try {
            Response response = ApiServiceManager.getInstance().obtainService(CosApiService.class).getRuleConfig(CosUtils.buildBaseUrl(RuleConfigManager.getInstance().getInitConfig().getHost()), r0).execute();
            final BaseHttpResponse r6 = (BaseHttpResponse) response.body();
            if (r6 != null && r6.getCode() == 0 && r6.getResult() != null) {
                RuleConfigManager.getInstance().putRuleConfig(cacheKey, (RuleConfig) r6.getResult());
                return (RuleConfig) r6.getResult();
            }
            final int[] i = new int[1];
            // This code goes only to the log. Example: a 500 reply with no body gives 7002 and
            // "500:Server Error".
            i[0] = r6 == null ? 7002 : r6.getCode();
            final String[] str = new String[1];
            str[0] = r6 == null ? response.code() + ":" + response.message() : r6.getMessage();
            Logger.d("--Abcc--", "callGetRuleConfig onFailure code=" + i[0] + " msg=" + str[0]);
            if (success) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(7019, "WM_COS: The network is abnormal. Please try again" + str[0]);
                    }
                });
            }
        } catch (Exception e) {
            Logger.d("--Abcc--", "callGetRuleConfig" + e.toString());
            if (success) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(7005, "WP_COS: " + e.toString());
                    }
                });
            }
        }
        return null;
    }

    /**
     * Returns true only for a 403 whose message is exactly "Request has expired" while
     * needCallback is true. In that case a new secret request is in flight, and the caller waits
     * for onSuccess or onFail instead of reporting the error. In every other case it only prints
     * the stack trace and returns false.
     */
    protected boolean handleTokenExpired(b e, String uid, String businessType, boolean v3Version, String apiType, boolean needCallback) {
        e.printStackTrace();
        if (e.e() == 403 && e.d().equals("Request has expired") && needCallback) {
            Logger.w("cos service 403 handle,getTmpSecret ");
            String uniqueId = CosUtils.buildUniqueId(apiType, businessType, uid);
            if (v3Version) {
                uniqueId = CosUtils.toV3UniqueId(uniqueId);
            }
            if (CosConfigCache.getInstance().getConfig(uniqueId) != null) {
                ClientFactory.getInstance().removeClient(uniqueId);
            }
            CosAuthHelper.requestTmpSecret(uid, businessType, apiType, v3Version, requestParam.getAppId(), requestParam.getAppKey(), this);
            return true;
        }
        return false;
    }

}
