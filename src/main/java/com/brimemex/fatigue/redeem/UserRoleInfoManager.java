/*
 * Process-wide singleton that fetches a user's game roles from the server and caches the list for
 * one user id for three minutes. init supplies the app id and key sent with each request, so it
 * must run before queryUserRoleInfo. A query answers from the cache when the uid matches and the
 * previous request, started within three minutes, succeeded. Otherwise it runs UserRoleInfoTask,
 * whose callbacks update the cache state and answer the caller, falling back to any cached list on
 * failure. BClosure writes validatedToken and validatedUserId.
 */
package com.brimemex.fatigue.redeem;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.redeem.net.UserRoleInfoTask;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.fatigue.redeem.open.IGetUserRoleInfoCallback;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户角色信息
 */
public class UserRoleInfoManager {


    /***** 缓存 ********************************************************************************************************/
    private List<UserRoleInfoResult.UserRoleInfoBean> userRoleInfoList = new ArrayList<>();
    /**
     * User id the cached list belongs to; only a successful response sets it.
     */
    private String cachedUid;
    /**
     * Set when a request starts, not when it returns, so the three-minute window counts from the
     * request.
     */
    private long lastQueryTime;
    /**
     * True only from a successful response until the next failure, error or uid switch.
     */
    private boolean cacheValid;
    /***** 变量 ********************************************************************************************************/
    private int appId;
    private String appKey;
    /**
     * BClosure writes this and validatedUserId after a token check succeeds; nothing in this class
     * reads them.
     */
    String validatedToken;
    String validatedUserId;

    /***** 构造和初始化相关  *******************************************************************************************/

    private static class SingletonHolder {
        public static final UserRoleInfoManager instance = new UserRoleInfoManager();
    }

    private UserRoleInfoManager() {
    }

    public static UserRoleInfoManager getInstance() {
        return UserRoleInfoManager.SingletonHolder.instance;
    }

    public void init(int appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    // =====================================================================================================
    // 公共方法
    // =====================================================================================================

    /**
     * 查询角色信息
     */
    public void queryUserRoleInfo(final Context context, final String uid,
                                  final String oneToken, int channelId,
                                  final IGetUserRoleInfoCallback callback) {
        // A missing uid or token answers with code -1, no message and the current cached list, and
        // the cache is left as it is.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(oneToken)) {
            if (null != callback) {
                callback.onGetUserRoleInfo(-1, null, userRoleInfoList);
            }
            FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList param null");
            return;
        }
        // 当用户不一样的时候，直接清空之前缓存的数据，进行网络查询
        if (!uid.equals(cachedUid) && userRoleInfoList != null && userRoleInfoList.size() > 0) {
            userRoleInfoList.clear();
            cacheValid = false;
            FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList uid switch cache");
        }
        if (cacheValid && uid.equals(cachedUid)) {
            // 3分钟内不重复请求服务器
            long timeInterval = System.currentTimeMillis() - lastQueryTime;
            FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList timeInterval=" + timeInterval);
            // Example: a request started at 10 000 ms that succeeded gives a call at 190 000 ms an
            // interval of 180 000, which is not over 3*60*1000, so the cache is returned; at 190
            // 001 ms a new request goes out.
            if (timeInterval - 3 * 60 * 1000 <= 0) {
                FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList return cache timeInterval="
                        + (System.currentTimeMillis() - lastQueryTime));
                // 返回缓存信息
                FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList return cache mUserRoleInfoBeanList="
                        + JsonUtil.toJson2(userRoleInfoList));
                if (null != callback) {
                    callback.onGetUserRoleInfo(0, null, userRoleInfoList);
                }
                return;
            }
        }

        lastQueryTime = System.currentTimeMillis();
        UserRoleInfoTask.create(context, appId, appKey, channelId, uid, oneToken,
                new RequestCallback<UserRoleInfoResult>() {
                    @Override
                    public void onSuccess(UserRoleInfoResult userRoleInfoResult, String msg) {
                        // cacheValid and cachedUid are set even when the result is null or empty;
                        // in that case the previous list is kept and returned.
                        cacheValid = true;
                        FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList onSuccess msg="
                                + msg + " result=" + JsonUtil.toJson2(userRoleInfoResult));
                        cachedUid = uid;
                        if (null != userRoleInfoResult && null != userRoleInfoResult.getResult()) {
                            List<UserRoleInfoResult.UserRoleInfoBean> tempList = userRoleInfoResult.getResult();
                            if (tempList.size() > 0) {
                                userRoleInfoList = tempList;
                            }
                        }
                        if (null != callback) {
                            callback.onGetUserRoleInfo(0, null, userRoleInfoList);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failure reports an event. If any list is cached, the caller gets code
                        // 0, no message and that list, the same as a success; only with an empty
                        // list do the server code and message pass through.
                        cacheValid = false;
                        // 打点上报
                        RedeemEventReporter.INSTANCE.reportQueryRoleFail(context, uid, code, msg);
                        FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList onFail code="
                                + code + " msg=" + msg);
                        if (null != callback) {
                            if (null != userRoleInfoList && userRoleInfoList.size() > 0) {
                                // 网络返回错误时，返回缓存
                                FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList onFail cache");
                                callback.onGetUserRoleInfo(0, null, userRoleInfoList);
                            } else {
                                callback.onGetUserRoleInfo(code, msg, userRoleInfoList);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        cacheValid = false;
                        // 打点上报
                        RedeemEventReporter.INSTANCE.reportQueryRoleFail(context, uid, code, msg);
                        FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList onError code="
                                + code + " msg=" + msg);
                        if (null != callback) {
                            if (null != userRoleInfoList && userRoleInfoList.size() > 0) {
                                // 网络返回错误时，返回缓存，code传0
                                FatigueLog.logDebug("FatiguePlatform", "getUserRoleInfoList onError cache");
                                callback.onGetUserRoleInfo(0, null, userRoleInfoList);
                            } else {
                                // With nothing cached, an error is mapped to code 10000 and a
                                // fixed timeout message, whatever the original code was.
                                callback.onGetUserRoleInfo(10000, "查询超时，请稍后重试", userRoleInfoList);
                            }
                        }
                    }
                }).execute();
    }


}
