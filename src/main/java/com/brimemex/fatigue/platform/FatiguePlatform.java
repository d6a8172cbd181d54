/*
 * Runs the client side of the fatigue SDK: account pre-login lookup, role login, a periodic
 * heartbeat, real-name certification and channel-pushed verdicts, all sharing one cached
 * FatigueManageBaseInfo. init2 must come first; beforeRoleLogin, afterRoleLogin and
 * getFatigueManageBaseInfo2 otherwise log and return early. Replies to the pre-login, role-login
 * and heartbeat requests all write the same fields (cached info, timerClosed, restricted,
 * heartbeatInterval). hasCachedInfo reads those fields back to skip the network for a restricted
 * user whose cached info matches. afterRoleLogin starts a Handler-driven heartbeat, which
 * afterRoleLogout, onStop, onStart and timer-close replies stop or restart, and DfgaReporter
 * receives the login, logout, timer and ban events along the way.
 */
package com.brimemex.fatigue.platform;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brimemex.fatigue.callback.FatigueStateListener;
import com.brimemex.fatigue.cdkey.CdkeyDialogManager;
import com.brimemex.fatigue.cdkey.open.IOpenCdkeyCetifyCallback;
import com.brimemex.fatigue.certify.CertifyUtil;
import com.brimemex.fatigue.certify.callback.CertifyCallback;
import com.brimemex.fatigue.certify.channel.ChannelCertify;
import com.brimemex.fatigue.certify.open.IGetCertifyInfoCallback;
import com.brimemex.fatigue.certify.open.ISetCertifyIntentCallback;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.open.FatigueManageBaseInfo;
import com.brimemex.fatigue.open.FatigueManageBaseInfoApi;
import com.brimemex.fatigue.open.IFatigueCheckCallback;
import com.brimemex.fatigue.open.IPreLoginCallback;
import com.brimemex.fatigue.open.IPreLoginServerCallback;
import com.brimemex.fatigue.open.IRoleCheckCallback;
import com.brimemex.fatigue.qrcode.QRCodeScanner;
import com.brimemex.fatigue.redeem.RedeemApi;
import com.brimemex.fatigue.redeem.UserRoleInfoManager;
import com.brimemex.fatigue.request.AccountLoginRequest;
import com.brimemex.fatigue.request.PreLoginRequest;
import com.brimemex.fatigue.request.RoleLoginRequest;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.userterm.UserTermApi;

public class FatiguePlatform {

    public static final String FATIGUE_TAG = "FatiguePlatform";

    private boolean initialized = false;

    /**
     * Set only by afterRoleLogin. Logout, timer and ban reports are sent with it, and
     * afterRoleLogout and channelFatigue skip their reports while it is still null.
     */
    private Context context;

    private boolean roleLoggedIn = false;

    /**
     * Becomes true only when the role-login request answers through onStateQuery while the role is
     * still logged in. onStart and onStop touch the heartbeat only while it is set, and
     * afterRoleLogout clears it.
     */
    private boolean gameContinued = false;

    /**
     * True while a heartbeat cycle should deliver results. Heartbeat replies that arrive after
     * stopHeart find it false and no longer reach fatigueCallback.
     */
    private boolean heartRunning = false;

    /**
     * Overwritten by every pre-login, role-login and heartbeat reply, even one without info.
     * Together with hasCachedInfo, it lets afterRoleLogin and startHeart skip the server.
     */
    private boolean timerClosed;

    private boolean toastEnabled = true;

    private int appId = -1;

    private String appKey = "";

    private String appVersion = "";

    private int channelId = -1;

    private String userId = "";

    private int serverId = -1;

    private String roleId = "";

    private IFatigueCheckCallback fatigueCallback = null;

    /**
     * In channelFatigue this takes precedence over fatigueCallback. The setter ignores null, so
     * once set it is never cleared.
     */
    private IFatigueCheckCallback channelFatigueCallback = null;

    private FatigueManageBaseInfo manageBaseInfo = null;

    /**
     * Set when a pre-login reply carries info, or by the certify flows once their pre-login
     * returns. The certify methods reuse the cached info only while this is true, and
     * afterRoleLogout clears it.
     */
    private boolean hasPreLogin;

    /**
     * Derived by updateRestriction from the latest reply. While it is false, hasCachedInfo returns
     * false, so only restricted users are ever answered from the cache.
     */
    private boolean restricted;

    /**
     * Seconds between heartbeats. It stays 5 until a reply supplies getNewHeartbeatInterval, and
     * afterRoleLogout resets it to 5. The runnable multiplies it by 1000L, so 5 gives a 5000 ms
     * delay.
     */
    private int heartbeatInterval = 5;

    /**
     * One request object is re-executed on every tick. stopHeart drops it, so the next startHeart
     * builds one with the ids current at that time.
     */
    private AccountLoginRequest heartbeatTask = null;

    private Handler heartHandler;

    private Runnable heartRunnable = null;

    /**
     * Copied from the latest non-null pre-login info. The value 2 sends certification to
     * CertifyUtil's dialog instead of ChannelCertify.
     */
    private int realNameAuthCategory;

    private String wmAuthTips;

    /**
     * The helper APIs are initialised before any field is stored. The reporter is initialised
     * before initialized becomes true, so the later report calls find DfgaPlatform already
     * configured.
     */
    public void init2(Context context, String appVersion, int appId, String appKey, int channelId, boolean isHasToast, IFatigueCheckCallback fatigueCheckCallback) {
        UserTermApi.INSTANCE.init(context, appId, appKey, channelId);

        //初始兑换码类
        RedeemApi.getInstance().init(appId, appKey, channelId);
        //初始用户信息管理器
        UserRoleInfoManager.getInstance().init(appId, appKey);
        QRCodeScanner.getInstance().setAppInfo(appId, appKey);

        this.fatigueCallback = fatigueCheckCallback;

        this.appId = appId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channelId = channelId;
        this.toastEnabled = isHasToast;

        // -1 and an empty key are the unset defaults of these fields. This check only logs a
        // warning, and initialization still completes.
        if (-1 == this.appId || TextUtils.isEmpty(this.appKey) || -1 == this.channelId) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "mAppId、mAppKey or mChannelId cannot be null!");
        }
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "init appVersion=" + appVersion + " appId=" + appId + " channelId=" + channelId + " isHasToast=" + isHasToast);
        DfgaReporter.INSTANCE.init(context, appId, channelId);
        this.initialized = true;

        // Seeds the cache with just the app id, so getFatigueManageBaseInfo2 has an object to
        // return before any pre-login reply arrives; the first reply with info replaces it.
        manageBaseInfo = new FatigueManageBaseInfo();
        manageBaseInfo.setAppId((long) appId);

        //初始化域名
        DomainSwitcher.useDefaultDomain();
    }

    public FatigueManageBaseInfo getFatigueManageBaseInfo2() {
        if (!this.initialized) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "未调用初始化接口!");
            return new FatigueManageBaseInfo();
        }

        if (manageBaseInfo == null) {
            return FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(userId,String.valueOf(appId),"0.0.0.0");
        }

        return manageBaseInfo;
    }

    /**
     * When hasCachedInfo holds for this userId, the cache answers and no request is sent.
     * Otherwise a PreLoginRequest goes out with version "1.14.9" and the fixed value 2. Either way
     * the callback receives manageBaseInfo, so after a null reply it gets whatever was cached
     * before, possibly null.
     */
    public void beforeRoleLogin(Context context, String userId, final IPreLoginCallback callback) {
        if (!this.initialized) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "未调用初始化接口!");
            return;
        }

        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "beforeRoleLogin userId=" + userId);

        if (hasCachedInfo(userId)) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "beforeRoleLogin hasCacheFatigueManageBaseInfo!");
            callback.getFatigueManageBaseInfo(manageBaseInfo);
            return;
        }

        PreLoginRequest.create(context, appVersion, "1.14.9", 2, appId, appKey, channelId, userId, new IPreLoginServerCallback() {
            @Override
            public void getFatigueManageBaseInfo(FatigueManageBaseInfo info, boolean isTimerClose) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "beforeRoleLogin isTimerClose=" + isTimerClose + " info=" + JsonUtil.toJson2(info));
                // timerClosed is taken even from a null reply, whereas the other fields change
                // only when info is present.
                timerClosed = isTimerClose;
                if (info != null) {
                    hasPreLogin = true;
                    realNameAuthCategory = info.getRealNameAuthCategory();
                    wmAuthTips = info.getWmAuthTips();
                    manageBaseInfo = info;
                    heartbeatInterval = info.getNewHeartbeatInterval();
                }
                callback.getFatigueManageBaseInfo(manageBaseInfo);
                // restricted is recomputed only after the caller's callback has returned, so code
                // inside that callback still sees the previous value.
                updateRestriction(info);
            }
        }).execute();

    }

    /**
     * Example: civicType 1 with accountType 1 is restricted, civicType 1 with accountType 2 is
     * not, and civicType 2 is restricted whatever the account type. A null info clears the flag.
     */
    private void updateRestriction(FatigueManageBaseInfo info) {
        if (info == null) {
            restricted = false;
            return;
        }

        if ((info.getCivicType() == 1 && info.getAccountType() == 1) || info.getCivicType() == 2) {
            restricted = true;
        } else {
            restricted = false;
        }
    }

    public void afterRoleLogin(final Context context, String userId, int serverId, String roleId, final IRoleCheckCallback callback) {
        if (!this.initialized) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "未调用初始化接口!");
            return;
        }

        // Logging in a second role without a logout first runs afterRoleLogout. That stops the
        // heartbeat and reports the logout with the previous ids before the assignments below
        // replace them.
        if (roleLoggedIn) {
            afterRoleLogout();
        }
        roleLoggedIn = true;
        this.context = context;
        this.userId = userId;
        this.serverId = serverId;
        this.roleId = roleId;
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "afterRoleLogin userId=" + userId + " serverId=" + serverId + " roleId=" + roleId);

        // An empty roleId is stored as "0", and that stored value is what the role-login request
        // and later heartbeat requests send.
        if (TextUtils.isEmpty(this.roleId)) {
            this.roleId = "0";
            FatigueLog.logError(FatiguePlatform.FATIGUE_TAG, "afterRoleLogin roleId is null: " + roleId + ", mRoleId=" + this.roleId);
        }

        // A restricted user with matching cached info and a closed timer continues at once, with
        // no request and no heartbeat. Returning here also skips the login report at the end.
        if (timerClosed && hasCachedInfo(userId)) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "afterRoleLogin hasCacheFatigueManageBaseInfo!");
            callback.continueGame();
            return;
        }

        // onStateUpdate ends in fobidGame and onStateQuery in continueGame. Both cache the reply
        // and start the heartbeat unless the server closed the timer. The roleLoggedIn checks drop
        // replies that arrive after afterRoleLogout.
        RoleLoginRequest.create(context, appVersion, "1.14.9", 2, appId, appKey, channelId, userId, serverId, this.roleId, toastEnabled, new FatigueStateListener() {
            @Override
            public void onStateUpdate(FatigueManageBaseInfo info, boolean isTimerClose) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "afterRoleLogin fobidGame! isTimerClose=" + isTimerClose + " info=" + JsonUtil.toJson2(info));
                timerClosed = isTimerClose;
                updateRestriction(info);
                if (null != info) {
                    manageBaseInfo = info;
                    heartbeatInterval = manageBaseInfo.getNewHeartbeatInterval();
                }
                if (roleLoggedIn){
                    callback.fobidGame();
                    if(!isTimerClose){
                        startHeart();
                    }
                }
            }

            @Override
            public void onStateQuery(FatigueManageBaseInfo info, boolean isTimerClose) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "afterRoleLogin continueGame! isTimerClose=" + isTimerClose + " info=" + JsonUtil.toJson2(info));
                timerClosed = isTimerClose;
                updateRestriction(info);
                if (null != info) {
                    manageBaseInfo = info;
                    heartbeatInterval = manageBaseInfo.getNewHeartbeatInterval();
                }
                if (roleLoggedIn){
                    // Only this path sets gameContinued, so a role that was answered with
                    // fobidGame is not restarted by onStart or paused by onStop.
                    gameContinued = true;
                    callback.continueGame();
                    if (!isTimerClose) {
                        startHeart();
                    }
                }
            }
        }).execute();
        // Sent right after execute() is called, without waiting for either reply.
        DfgaReporter.INSTANCE.reportRoleLogin(context, userId, serverId, roleId);
    }

    /**
     * Clears the session flags, puts the interval back to 5 and stops the heartbeat. The cached
     * info and timerClosed are kept, but with restricted cleared, hasCachedInfo fails until a new
     * reply restricts the user again.
     */
    public void afterRoleLogout() {
        roleLoggedIn = false;
        gameContinued = false;
        hasPreLogin = false;
        restricted = false;
        heartbeatInterval = 5;
        stopHeart();
        if (context != null){
            DfgaReporter.INSTANCE.reportRoleLogout(context, userId, serverId, roleId);
        } else {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "afterRoleLogout mContext null.");
        }
    }

    /**
     * Drops only the cache. roleLoggedIn and gameContinued stay set, so onStart can still restart
     * the heartbeat afterwards.
     */
    public void clearFatigueManageBaseInfo() {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform clearFatigueManageBaseInfo");
        manageBaseInfo = null;
        if (heartRunning) {
            stopHeart();
        }
    }

    /**
     * Repeat calls are harmless: the task, handler and runnable are each created only when null. A
     * call during a running cycle posts no second loop and sends no second timer-start report. The
     * first tick fires one interval after the call, not at once.
     */
    private void startHeart() {

        // This is the same cache shortcut as in afterRoleLogin: the game callback hears
        // continueGame with the cached info, and no timer is started.
        if (timerClosed && hasCachedInfo(userId)) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart hasCacheFatigueManageBaseInfo!");
            if (fatigueCallback != null) {
                fatigueCallback.continueGame(manageBaseInfo);
            }
            return;
        }

        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart");
        heartRunning = true;
        if (heartbeatTask == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart newTask");
            heartbeatTask = AccountLoginRequest.create(context, appVersion, "1.14.9", 2, appId, appKey, channelId, userId, serverId, roleId, toastEnabled, new FatigueStateListener() {
                @Override
                public void onStateQuery(FatigueManageBaseInfo info, boolean isTimerClose) {
                    FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart continueGame! isTimerClose=" + isTimerClose + " info=" + JsonUtil.toJson2(info));
                    timerClosed = isTimerClose;
                    updateRestriction(info);
                    if (info != null) {
                        manageBaseInfo = info;
                        heartbeatInterval = manageBaseInfo.getNewHeartbeatInterval();
                    }
                    // The heartRunning check drops replies that land after stopHeart.
                    if (heartRunning && null != fatigueCallback) {
                        fatigueCallback.continueGame(manageBaseInfo);
                    }
                    // A timer-close reply ends the cycle, which also removes the pending runnable
                    // and reports timer stop.
                    if (isTimerClose) {
                        stopHeart();
                    }
                }

                @Override
                public void onStateUpdate(FatigueManageBaseInfo info, boolean isTimerClose) {
                    FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart fobidGame! isTimerClose=" + isTimerClose + " info=" + JsonUtil.toJson2(info));
                    timerClosed = isTimerClose;
                    updateRestriction(info);
                    if (info != null) {
                        manageBaseInfo = info;
                        heartbeatInterval = manageBaseInfo.getNewHeartbeatInterval();
                        // A forbid reply is forwarded only when its userId matches the current
                        // one. A reply without info, or for another user, still updates
                        // timerClosed and restricted and can stop the heartbeat, but it reaches no
                        // callback.
                        if (heartRunning && null != fatigueCallback && !TextUtils.isEmpty(userId) && userId.equals(info.getUserId())) {
                            fatigueCallback.fobidGame(manageBaseInfo);
                        }
                    }
                    if (isTimerClose) {
                        stopHeart();
                    }
                }
            });
        }
        if (heartHandler == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart newHandler");
            // The no-argument Handler binds to the Looper of the thread that first gets here, and
            // every later tick runs on that thread.
            heartHandler = new Handler();
        }
        if (heartRunnable == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "startHeart newRunnable");
            heartRunnable = new Runnable() {
                @Override
                public void run() {
                    // heartbeatInterval is read on every run, so an interval changed by a reply
                    // applies from the next post onward. resumeRequests is called on the same task
                    // before each execute.
                    FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "心跳一次，上报服务器，" + heartbeatInterval + "秒后再次心跳！");
                    if (heartbeatTask != null) {
                        heartbeatTask.resumeRequests();
                        heartbeatTask.execute();
                    }
                    heartHandler.postDelayed(this, heartbeatInterval * 1000L);
                }
            };
            heartHandler.postDelayed(heartRunnable, heartbeatInterval * 1000L);

            DfgaReporter.INSTANCE.reportTimerStart(context, userId, serverId, roleId, heartbeatInterval);
        }
    }

    /**
     * Nulling heartRunnable is what lets the next startHeart post a fresh loop and report timer
     * start again. The stop report goes out only when a loop was pending, so repeated calls report
     * once.
     */
    private void stopHeart() {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "stopHeart");
        heartRunning = false;
        heartbeatTask = null;
        if (heartHandler != null) {
            if (heartRunnable != null) {
                heartHandler.removeCallbacks(heartRunnable);
                heartRunnable = null;
                DfgaReporter.INSTANCE.reportTimerStop(context, userId, serverId, roleId, heartbeatInterval);
            }
        }
    }

    /**
     * Host lifecycle hook: it resumes the heartbeat only for a session that reached continueGame.
     */
    public void onStart() {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "onStart");
        if (gameContinued) {
            startHeart();
        }
    }

    /**
     * Pauses the heartbeat under the same gameContinued condition that onStart uses to resume it.
     */
    public void onStop() {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "onStop");
        if (gameContinued) {
            stopHeart();
        }
    }

    /**
     * All four must hold: restricted, a cached info, a non-empty userId, and that userId equal to
     * the cached one. For example, an unrestricted user never matches, even with a cache.
     */
    private boolean hasCachedInfo(String userId) {
        if (restricted && manageBaseInfo != null && !TextUtils.isEmpty(userId)
                && userId.equals(manageBaseInfo.getUserId())) {
            return true;
        }
        return false;
    }

    /**
     * A null callback is rejected up front because every branch below reports through it.
     */
    public void getCertifyInfo2(final Context context, final String userId, final int channelId, final IGetCertifyInfoCallback callback) {
        if (callback == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "CertifyUtil getCertifyInfo callback cannot be null!");
            return;
        }

        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "getCertifyInfo userId=" + userId + " channelId=" + channelId);
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "getCertifyInfo mHasPreLogin=" + hasPreLogin);

        if (hasPreLogin && manageBaseInfo != null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "getCertifyInfo info=" + JsonUtil.toJson2(manageBaseInfo));
            lookupCertifyInfo(channelId, manageBaseInfo, callback);
        } else {
            // Clearing restricted makes hasCachedInfo fail, so beforeRoleLogin really asks the
            // server. A null answer then falls through to the channel lookup.
            restricted = false;
            beforeRoleLogin(context, userId, new IPreLoginCallback() {
                @Override
                public void getFatigueManageBaseInfo(FatigueManageBaseInfo info) {
                    hasPreLogin = true;
                    FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "getCertifyInfo info=" + JsonUtil.toJson2(info));
                    if (info != null) {
                        lookupCertifyInfo(channelId, info, callback);
                    } else {
                        lookupChannelCertify(channelId, callback);
                    }
                }
            });
        }
    }

    /**
     * Checks run in this order. realUser 1 answers status 1 at once. Otherwise a
     * realNameAuthCategory of 2, taken from the field set by the last pre-login rather than from
     * info, answers status 0. Anything else asks the channel.
     */
    private void lookupCertifyInfo(int channelId, FatigueManageBaseInfo info, IGetCertifyInfoCallback callback) {
        if (info.getRealUser() == 1) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "lookupCertifyInfo IS_CERTIFY");
            callback.getCertifyInfo(1, "用户已实名");
        } else if (realNameAuthCategory == 2) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "lookupCertifyInfo OFFICIAL_CERTIFY");
            callback.getCertifyInfo(0, "用户未实名");
        } else {
            lookupChannelCertify(channelId, callback);
        }
    }

    /**
     * The channel status is passed on and also written into the cached realUser. After a status of
     * 1, the next lookupCertifyInfo on that cache answers without asking the channel.
     */
    private void lookupChannelCertify(int channelId, final IGetCertifyInfoCallback callback) {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "lookupCertifyInfo CHANNEL_CERTIFY");
        ChannelCertify.getCertifyInfo(new IGetCertifyInfoCallback() {
            @Override
            public void getCertifyInfo(int status, String msg) {
                if (callback != null) {
                    callback.getCertifyInfo(status, msg);
                }

                if (manageBaseInfo != null) {
                    manageBaseInfo.setRealUser(status);
                }
            }
        });
    }

    public void setCertifyIntent(final Context context, final String userId, final int channelId, final String oneToken, final ISetCertifyIntentCallback callback) {
        if (callback == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent callback cannot be null!");
            return;
        }
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent userId=" + userId + " channelId=" + channelId);

        // Channel 9 goes straight to ChannelCertify with no pre-login. Every other channel follows
        // the same cached-or-fresh pre-login pattern as getCertifyInfo2.
        if (channelId == 9) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent evdavan!");
            ChannelCertify.setCertifyIntent(channelId, callback);
            return;
        }

        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent mHasPreLogin=" + hasPreLogin);

        if (hasPreLogin && manageBaseInfo != null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent info=" + JsonUtil.toJson2(manageBaseInfo));
            launchCertifyDialog(context, manageBaseInfo, userId, oneToken, channelId, callback);
        } else {
            // As in getCertifyInfo2, clearing restricted forces beforeRoleLogin to send a request
            // instead of answering from the cache.
            restricted = false;
            beforeRoleLogin(context, userId, new IPreLoginCallback() {
                @Override
                public void getFatigueManageBaseInfo(FatigueManageBaseInfo info) {
                    hasPreLogin = true;
                    FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "setCertifyIntent info=" + JsonUtil.toJson2(info));
                    if (info != null) {
                        launchCertifyDialog(context, info, userId, oneToken, channelId, callback);
                    } else {
                        ChannelCertify.setCertifyIntent(channelId, callback);
                    }
                }
            });
        }
    }

    /**
     * With category 2 the dialog runs, and on result 0 it updates the cached object in place
     * rather than replacing it. Any other category hands the intent to the channel.
     */
    private void launchCertifyDialog(final Context context, final FatigueManageBaseInfo info, final String userId, final String oneToken, final int channelId, final ISetCertifyIntentCallback callback) {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "launchCertifyDialog realNameAuthCategory=" + realNameAuthCategory);
        if (realNameAuthCategory == 2) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "launchCertifyDialog OFFICIAL_CERTIFY");
            CertifyUtil.showCertifyDialog(context, appVersion, "1.14.9", 2, appId, appKey,
                    channelId, userId, oneToken, wmAuthTips, callback,
                    new CertifyCallback() {
                        @Override
                        public void onResult(int result, String message, FatigueManageBaseInfo fatigueManageBaseInfo) {
                            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "launchCertifyDialog code=" + result + " message=" + message + " info=" + JsonUtil.toJson2(fatigueManageBaseInfo));
                            // The fields are copied only when the result is 0 and both objects
                            // exist. status is set to 0, and realUser, civicType, age, gender and
                            // accountType come from the dialog's info.
                            if (result == 0 && fatigueManageBaseInfo != null && manageBaseInfo != null) {
                                manageBaseInfo.setStatus(0);
                                manageBaseInfo.setRealUser(fatigueManageBaseInfo.getRealUser());
                                manageBaseInfo.setCivicType(fatigueManageBaseInfo.getCivicType());
                                manageBaseInfo.setAge(fatigueManageBaseInfo.getAge());
                                manageBaseInfo.setGender(fatigueManageBaseInfo.getGender());
                                manageBaseInfo.setAccountType(fatigueManageBaseInfo.getAccountType());
                            }
                        }
                    });
        } else {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "launchCertifyDialog CHANNEL_CERTIFY");
            ChannelCertify.setCertifyIntent(channelId, callback);
        }
    }

    /**
     * Forwards the appId and appKey stored by init2, together with severId, to CdkeyDialogManager.
     * userId is only logged.
     */
    public void openCdkeyCertify(Context context,String userId,String token, int severId ,IOpenCdkeyCetifyCallback callback) {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform openCdkeyCertify userId" + userId + ", serverId=" + severId);
        CdkeyDialogManager.INSTANCE.showCertifyDialog(context, appId, severId, appKey, callback);
    }

    public void setCdkeyDebug(boolean isShowToast) {
        CdkeyDialogManager.INSTANCE.setShowToast(isShowToast);
    }

    /**
     * Lets a channel push a verdict. Status 1 replaces the cache with a reject default; any other
     * status, such as 0 or 2, replaces it with a pass default. Nothing happens unless at least one
     * callback is set.
     */
    @Deprecated
    public void channelFatigue(int status, int breakNoticeType, String breakNoticeData, String exclusiveNotice) {
        FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform channelFatigue status=" + status + " bannedType=" + breakNoticeType + " breakNotice=" + breakNoticeData + " breakNotice=" + exclusiveNotice);
        if (channelFatigueCallback == null && fatigueCallback == null) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform channelFatigue callback == null");
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "Please invoke method setFatigueCheckForSpecialChannels.");
            return;
        }

        String requestIp = "0.0.0.0";
        if (manageBaseInfo != null){
            requestIp = manageBaseInfo.getRequestIp();
        }
        if (status == 1 ) {
            this.manageBaseInfo = FatigueManageBaseInfoApi.INSTANCE.getRejectDefaultFatigueManageBaseInfo(userId, String.valueOf(appId), requestIp, breakNoticeData);
        } else {
            this.manageBaseInfo = FatigueManageBaseInfoApi.INSTANCE.getPassDefaultFatigueManageBaseInfo(userId, String.valueOf(appId), requestIp);
        }

        // The banned type is always overwritten. An empty reason or notice leaves whatever the
        // default builder put there.
        manageBaseInfo.setBannedType(breakNoticeType);
        manageBaseInfo.setMBannedType(breakNoticeType);
        if (!TextUtils.isEmpty(breakNoticeData)) {
            manageBaseInfo.setBannedReason(breakNoticeData);
            manageBaseInfo.setMBannedReason(breakNoticeData);
        }
        if (!TextUtils.isEmpty(exclusiveNotice)) {
            manageBaseInfo.setBreakNotice(exclusiveNotice);
            manageBaseInfo.setMBreakNotice(exclusiveNotice);
        }

        if (status == 1) {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform channelFatigue forbidGame");
            // The channel callback wins; fatigueCallback hears the verdict only when no channel
            // callback was set.
            if (channelFatigueCallback != null) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "channelFatigue mChannelIFatigueCheckCallback fobidGame");
                channelFatigueCallback.fobidGame(manageBaseInfo);
            } else if (fatigueCallback != null) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "channelFatigue mIFatigueCheckCallback fobidGame");
                fatigueCallback.fobidGame(manageBaseInfo);
            }
            //上报日志
            if (context != null){
                DfgaReporter.INSTANCE.reportBanNotice(context,userId,serverId,roleId,manageBaseInfo.getBannedType(),manageBaseInfo.getBannedReason(),manageBaseInfo.getRealUser(),manageBaseInfo.getAccountType());
            } else {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform channelFatigue forbidGame mContext null.");
            }
        } else {
            FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "FatiguePlatform channelFatigue continueGame");
            if (channelFatigueCallback != null) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "channelFatigue mChannelIFatigueCheckCallback continueGame");
                channelFatigueCallback.continueGame(manageBaseInfo);
            } else if (fatigueCallback != null) {
                FatigueLog.logDebug(FatiguePlatform.FATIGUE_TAG, "channelFatigue mIFatigueCheckCallback continueGame");
                fatigueCallback.continueGame(manageBaseInfo);
            }
        }
    }

    /**
     * A null argument is ignored, so this method cannot remove a registered channel callback.
     */
    public void setChannelFatigueCallback(IFatigueCheckCallback fatigueCheckCallback) {
        if (fatigueCheckCallback != null) {
            this.channelFatigueCallback = fatigueCheckCallback;
        }
    }
}
