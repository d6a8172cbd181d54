/*
 * Process-wide facade over FatigueManagerApi in which every fatigue state object from the manager
 * is copied into the public FatigueBaseInfo before it reaches the caller. init registers a
 * listener that reads mFatigueCheckCallback each time it fires, and afterRoleLogin sets that
 * field. Continue/forbid verdicts the manager raises later therefore go to whichever callback
 * afterRoleLogin last stored. Role login reads the GameUserInfo kept by setGameUserInfo and only
 * logs an error if it is missing, while user id and token always come from OneUtil.
 */
package com.brimemex.onefunction.open.sub;

import android.app.Activity;
import android.content.Context;

import com.brimemex.fatigue.certify.open.IGetCertifyInfoCallback;
import com.brimemex.fatigue.certify.open.ISetCertifyIntentCallback;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManagerApi;
import com.brimemex.fatigue.open.IFatigueCheckCallback;
import com.brimemex.fatigue.open.IPreLoginCallback;
import com.brimemex.fatigue.open.IRoleCheckCallback;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IFatigueCallback;

/**
 * Fatigue 疲劳系统对外接口
 */
public class FatigueAPI {
    private int mAppId;
    private String mAppKey;
    private int mChannelId;
    private String mAppVersion;
    private GameUserInfo mGameUserInfo;
    /**
     * Null until afterRoleLogin runs; until then, verdicts arriving through the init listener are
     * dropped.
     */
    private IFatigueCallback.IFatigueCheckCallback mFatigueCheckCallback;

    private FatigueAPI() {}

    /**
     * Holder idiom: the single instance is created lazily and exactly once, on the first
     * getInstance call.
     */
    private static class FatigueAPIHolder {
        public static final FatigueAPI instance = new FatigueAPI();
    }

    public static FatigueAPI getInstance() {
        return FatigueAPIHolder.instance;
    }

    /**
     * isTestEnv is passed to the manager but not kept here. The listener registered now stays in
     * place for the life of the manager and reads mFatigueCheckCallback at call time, not at
     * registration.
     */
    public void init(Context context, String appVersion, int appId, String appKey, int channelId, boolean isTestEnv) {
        mAppId = appId;
        mAppKey = appKey;
        mChannelId = channelId;
        mAppVersion = appVersion;

        FatigueManagerApi.INSTANCE.init(context, mAppVersion, mAppId, mAppKey, mChannelId, isTestEnv, new IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueManageBaseInfo fatigueManageBaseInfo) {
                if(mFatigueCheckCallback != null) {
                    // Here the manager's own info for this verdict is converted, whereas
                    // afterRoleLogin's listener re-reads the current state instead.
                    mFatigueCheckCallback.continueGame(transformFunFatigueManageBaseInfo(fatigueManageBaseInfo));
                }
            }

            @Override
            public void fobidGame(FatigueManageBaseInfo fatigueManageBaseInfo) {
                if(mFatigueCheckCallback != null) {
                    // The manager's fobidGame is mapped onto the public forbidGame.
                    mFatigueCheckCallback.forbidGame(transformFunFatigueManageBaseInfo(fatigueManageBaseInfo));
                }
            }
        });
    }

    /**
     * Only stored for afterRoleLogin; unlike ExtensionAPI, no other component is told, and null is
     * accepted.
     */
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        mGameUserInfo = gameUserInfo;
    }

    // 角色登录前查询状态
    public void beforeRoleLogin(Context context, IFatigueCallback.IPreLoginCallback callback) {
        // Uses only the OneUtil account id; the stored GameUserInfo is not needed here.
        String uid = OneUtil.getUserId();
        FatigueLog.logDebug("FatiguePlatform", "FatigueAPI beforeRoleLogin userId=" + uid);
        FatigueManagerApi.INSTANCE.beforeRoleLogin(context, uid, new IPreLoginCallback() {
            @Override
            public void getFatigueManageBaseInfo(FatigueManageBaseInfo fatigueManageBaseInfo) {
                if (callback != null) {
                    callback.getFatigueManageBaseInfo(transformFunFatigueManageBaseInfo(fatigueManageBaseInfo));
                }
            }
        });
    }

    /**
     * 查询当前的疲劳状态信息
     */
    public FatigueBaseInfo getFatigueBaseInfo() {
        // Returns null when the manager has no info, because the transform maps null to null.
        FatigueManageBaseInfo manageBaseInfo = FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo();
        return transformFunFatigueManageBaseInfo(manageBaseInfo);
    }

    /**
     * 角色登录
     */
    public void afterRoleLogin(Context context, IFatigueCallback.IFatigueCheckCallback callback) {
        // Missing user info is only logged; the request still goes out with serverId 0 and roleId
        // "0".
        if(mGameUserInfo == null){
            FatigueLog.logError("FatiguePlatform", "Please invoke OneFunctionSDK.setGameUserInfo before afterRoleLogin!!!");
        } else {
            FatigueLog.logDebug("FatiguePlatform", "FatigueAPI afterRoleLogin roleId=" + mGameUserInfo.roleId);
        }
        // Stored before the request, so both this call's listener and the init listener deliver to
        // the same callback; a later afterRoleLogin replaces it for both.
        mFatigueCheckCallback = callback;
        FatigueManagerApi.INSTANCE.afterRoleLogin(context,
                OneUtil.getUserId(),
                mGameUserInfo != null ? mGameUserInfo.serverId : 0,
                mGameUserInfo != null ? mGameUserInfo.roleId : "0",
                new IRoleCheckCallback() {
                    @Override
                    public void continueGame() {
                        if (mFatigueCheckCallback != null) {
                            // This verdict carries no info, so the current state is fetched from
                            // the manager and may be null.
                            mFatigueCheckCallback.continueGame(getFatigueBaseInfo());
                        }
                    }

                    @Override
                    public void fobidGame() {
                        if (mFatigueCheckCallback != null) {
                            mFatigueCheckCallback.forbidGame(getFatigueBaseInfo());
                        }
                    }
                });
    }

    /**
     * 角色退出
     */
    public void afterRoleLogout() {
        FatigueManagerApi.INSTANCE.afterRoleLogout();
    }

    /**
     * 清除当前的信息
     */
    public void clearFatigueManageBaseInfo() {
        FatigueLog.logDebug("FatiguePlatform", "FatigueApi clearFatigueManageBaseInfo");
        FatigueManagerApi.INSTANCE.clearFatigueManageBaseInfo();
    }

    /**
     * 认证信息查询
     */
    public void getCertifyInfo(Context context, IFatigueCallback.IGetCertifyInfoCallback callback) {
        // Identity is the OneUtil user id plus the channel id kept by init; before init, channel 0
        // is sent.
        FatigueManagerApi.INSTANCE.getCertifyInfo(context,
                OneUtil.getUserId(),
                mChannelId,
                new IGetCertifyInfoCallback() {
                    @Override
                    public void getCertifyInfo(int i, String s) {
                        if (callback != null) {
                            callback.getCertifyInfo(i, s);
                        }
                    }
        });
    }

    /**
     * 实名认证
     */
    public void setCertifyIntent(Activity activity, IFatigueCallback.ISetCertifyIntentCallback callback) {
        // Also sends the OneUtil token; the int result is forwarded unchanged.
        FatigueManagerApi.INSTANCE.setCertifyIntent(activity,
                OneUtil.getUserId(),
                mChannelId,
                OneUtil.getToken(),
                new ISetCertifyIntentCallback() {
                    @Override
                    public void setCertifyIntent(int i) {
                        if (callback != null) {
                            callback.setCertifyIntent(i);
                        }
                    }
        });
    }

    public void onStart() {
        FatigueManagerApi.INSTANCE.onStart();
    }

    public void onStop() {
        FatigueManagerApi.INSTANCE.onStop();
    }

    /**
     * 特殊渠道的疲劳检查
     */
    public void setFatigueCheckForSpecialChannels(IFatigueCallback.IFatigueCheckCallback callback) {
        // Rejected before registration, so a null callback leaves any earlier registration with
        // the manager untouched.
        if(callback == null) {
            FatigueLog.logError("FatiguePlatform", "setFatigueCheckForSpecialChannels callback null!");
            return;
        }
        // This callback is captured directly rather than stored in mFatigueCheckCallback, so
        // afterRoleLogin does not replace it.
        FatigueManagerApi.INSTANCE.setFatigueCheckForSpecialChannels(new IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueManageBaseInfo fatigueManageBaseInfo) {
                // Ignores the info the manager supplied and reports the current state from
                // getFatigueBaseInfo instead.
                if (callback != null) {
                    callback.continueGame(getFatigueBaseInfo());
                }
            }

            @Override
            public void fobidGame(FatigueManageBaseInfo fatigueManageBaseInfo) {
                if (callback != null) {
                    callback.forbidGame(getFatigueBaseInfo());
                }
            }
        });
    }

    /**
     * Copies the fields one by one into the public bean, so callers of this class never receive
     * the manager's own type. Any field added to either bean must be copied here too, or it
     * silently stays at its default.
     */
    private FatigueBaseInfo transformFunFatigueManageBaseInfo(FatigueManageBaseInfo fatigueManageBaseInfo) {
        if(fatigueManageBaseInfo == null) {
            return null;
        }

        FatigueBaseInfo fatigueBaseInfo = new FatigueBaseInfo();
        fatigueBaseInfo.setAppId(fatigueManageBaseInfo.getAppId());
        fatigueBaseInfo.setUserId(fatigueManageBaseInfo.getUserId());
        fatigueBaseInfo.setStatus(fatigueManageBaseInfo.getStatus());
        fatigueBaseInfo.setHeartbeatInterval(fatigueManageBaseInfo.getHeartbeatInterval());
        fatigueBaseInfo.setNewHeartbeatInterval(fatigueManageBaseInfo.getNewHeartbeatInterval());
        fatigueBaseInfo.setBannedType(fatigueManageBaseInfo.getBannedType());
        fatigueBaseInfo.setBreakNotice(fatigueManageBaseInfo.getBreakNotice());
        fatigueBaseInfo.setBannedReason(fatigueManageBaseInfo.getBannedReason());
        fatigueBaseInfo.setRealUser(fatigueManageBaseInfo.getRealUser());
        fatigueBaseInfo.setCivicType(fatigueManageBaseInfo.getCivicType());
        fatigueBaseInfo.setGender(fatigueManageBaseInfo.getGender());
        fatigueBaseInfo.setAge(fatigueManageBaseInfo.getAge());
        fatigueBaseInfo.setAccountType(fatigueManageBaseInfo.getAccountType());
        fatigueBaseInfo.setDayOnlineDuration(fatigueManageBaseInfo.getDayOnlineDuration());
        fatigueBaseInfo.setRequestIp(fatigueManageBaseInfo.getRequestIp());
        fatigueBaseInfo.setRealNameAuthCategory(fatigueManageBaseInfo.getRealNameAuthCategory());
        fatigueBaseInfo.setWmAuthTips(fatigueManageBaseInfo.getWmAuthTips());
        return fatigueBaseInfo;
    }
}
