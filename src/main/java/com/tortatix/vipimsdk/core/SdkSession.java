/*
 * Holds process-wide SDK state in one eager singleton. It keeps host config, the application
 * context, the current role, the session id, one VipService per role id, the accepted message
 * types and the last-active time. Session ids and first-launch flags are stored in
 * SharedPreferences under the current role id, so those methods depend on context and roleInfo
 * being set first. getPathConfig creates the IM storage directories once and caches the result.
 */
package com.tortatix.vipimsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimemex.framework.base.device.DeviceUtils;
import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.MsgType;
import com.tortatix.vipimsdk.PathConfig;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.FileUtil;

import java.util.HashMap;
import java.util.HashSet;

/**
 * SDK 会话级共享状态单例，负责持有运营配置、应用环境、登录态、IM 配置等。
 */
public final class SdkSession {

    public static final SdkSession INSTANCE = new SdkSession();

    private String appKey;

    private Context context;

    private String serviceUrl;

    private GameRoleInfo roleInfo;

    /**
     * A public field, written by saveSession and by loadSession when the cache is not empty.
     */
    public String session;

    private String ticket;

    private PathConfig pathConfig;

    private String userId;

    private int mode;

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private long serverTime;

    /**
     * 保存不同游戏角色的VipService
     */
    private HashMap<String, VipService> vipServices = new HashMap<>();

    /**
     * 最后活跃时间
     */
    private long lastActiveTime = -1;

    /**
     * Replaced, not mutated, by setMsgTypes. The defaults are always present in the set it builds.
     */
    private HashSet<Integer> msgTypes = new HashSet<>();

    /**
     * Rich text and text are accepted before any configuration is made.
     */
    private SdkSession() {
        // 默认放行富文本、文本
        msgTypes.add(MsgType.RICH_TEXT.msgType);
        msgTypes.add(MsgType.TEXT.msgType);
    }

    public int getMode() {
        return mode;
    }

    /**
     * 设置服务器时间
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 设置宿主上下文
     *
     * @param context     宿主上下文
     */
    public void setContext(Context context) {
        // The application context is kept when one is available, otherwise the given context. A
        // null argument stays null.
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 设置当前游戏角色信息引用
     *
     * @param roleInfo 角色信息
     */
    public void setRoleInfo(GameRoleInfo roleInfo) {
        // Stores the caller's object itself. setRoleInfoCopy stores a copy instead.
        this.roleInfo = roleInfo;
    }

    /**
     * 持久化当前 sessionId
     *
     * @param session 会话 sessionId
     */
    public void saveSession(String session) {

        // With no context, nothing is stored, not even the in-memory session field.
        if (this.context != null) {

            this.session = session;

            SharedPreferences sp = this.context.getSharedPreferences("ChatSdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Written to the "ChatSdk" preferences under the current role id with a synchronous
            // commit, so roleInfo must be set before calling.
            edit.putString(this.roleInfo.getRoleId(), session).commit();

            ChatLogUtils.debug("存储缓存的session");
        }
    }

    public void putVipService(String roleId, VipService vipService) {

        if (vipService != null) {
            // A null service is only logged, so an earlier entry for that role stays. A non-null
            // service for the same role id replaces the earlier one.
            vipServices.put(roleId, vipService);
        } else {
            ChatLogUtils.info("VipService %s", "设置的VipService 为空");
        }
    }

    /**
     * 设置期望识别的消息类型集合（默认包含富文本、文本消息）。
     */
    public void setMsgTypes(MsgType... msgTypes) {

        // A fresh set is built each time: calling setMsgTypes() with no arguments leaves just the
        // two defaults, and null entries are skipped.
        this.msgTypes = new HashSet<>();
        // 默认放行富文本、文本消息
        this.msgTypes.add(MsgType.RICH_TEXT.msgType);
        this.msgTypes.add(MsgType.TEXT.msgType);

        for (int i = 0; i < msgTypes.length; i++) {

            MsgType msgType = msgTypes[i];

            if (msgType == null) {
                continue;
            }

            this.msgTypes.add(msgType.msgType);
        }
    }

    /**
     * 判断指定消息类型是否命中配置。
     *
     * @param msgType SDK 返回的原始消息类型
     * @return true -> 已配置该类型
     */
    public boolean supportsMsgType(int msgType) {

        // Goes through getMsgTypes, which rebuilds the defaults if the set is null.
        boolean support = getMsgTypes().contains(msgType);
        return support;
    }

    public String getTicket() {
        return ticket;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 缓存角色信息的副本
     *
     * @param roleInfo 角色信息
     */
    public void setRoleInfoCopy(GameRoleInfo roleInfo) {

        if (roleInfo != null) {
            this.roleInfo = roleInfo.copy();
        }
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAppName() {

        if (context != null) {

            int labelRes;
            try {

                // Any failure here, or a missing context, yields an empty string.
                labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
                return context.getResources().getString(labelRes);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 读取缓存中的 sessionId
     *
     * @return 缓存 sessionId
     */
    public String loadSession() {

        if (context != null) {

            SharedPreferences sp = context.getSharedPreferences("ChatSdk", Context.MODE_PRIVATE);

            // Without a role, the result is "" even if sessions are stored.
            if (roleInfo == null) {
                return "";
            }
            final String cacheSession = sp.getString(roleInfo.getRoleId(), "");

            // An empty cached value leaves the in-memory session unchanged, but "" is still
            // returned.
            if (!TextUtils.isEmpty(cacheSession)) {
                this.session = cacheSession;
            }

            ChatLogUtils.debug("获取到缓存的session数据");

            return cacheSession;
        }

        return "";
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public void recordTime(String value) {
        System.currentTimeMillis();
    }

    public String getRegion() {
        return "CN";
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public GameRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public String getChannelType() {
        return "2";
    }

    public PathConfig getPathConfig() {

        // Built once and reused afterward. It needs a context, and it lays out im/cache, im/log
        // and cosDir (with image, audio, video and file subfolders) under external cache, and
        // im/db under external files.
        if (pathConfig == null) {

            String files = context.getExternalFilesDir(null).getAbsolutePath();
            String cache = context.getExternalCacheDir().getAbsolutePath();

            String cacheDir = cache + "/im/cache";
            String logDir = cache + "/im/log";
            String db = files + "/im/db";
            String imageDir0 = cache + "/cosDir";
            String imageDir = imageDir0 + "/image";
            String audio0 = imageDir0 + "/audio";
            String video0 = imageDir0 + "/video";
            String file0 = imageDir0 + "/file";

            FileUtil.createPath(cacheDir);
            FileUtil.createPath(logDir);
            FileUtil.createPath(db);
            FileUtil.createPath(imageDir0);
            FileUtil.createPath(imageDir);
            FileUtil.createPath(audio0);
            FileUtil.createPath(video0);
            FileUtil.createPath(file0);
            pathConfig = new PathConfig(cacheDir, logDir, db, imageDir0, imageDir, audio0, video0, file0);
        }

        return pathConfig;
    }

    public String getSdkType() {
        return "1";
    }

    public HashSet<Integer> getMsgTypes() {

        // Restores the defaults if the set is ever null.
        if (msgTypes == null) {
            msgTypes = new HashSet<>();
            // 默认放行富文本、文本消息
            msgTypes.add(MsgType.RICH_TEXT.msgType);
            msgTypes.add(MsgType.TEXT.msgType);
        }

        return msgTypes;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getDeviceId() {
        return DeviceUtils.getDfgaUdid(this.context);
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * 获取当前角色对应的VipService
     *
     * @return 当前角色的VipService, 角色信息为空时返回 null
     */
    public VipService getVipService() {

        // The result is also null when a role exists but no service was put for its id.
        if (roleInfo == null) {
            ChatLogUtils.info("GameUserInfo 为空 导致无法获取token");
            return null;
        }

        String roleId = roleInfo.getRoleId();

        return vipServices.get(roleId);
    }

    /**
     * 判断距最后活跃时间是否已超过 5 秒
     */
    public boolean isSessionExpired() {

        // -1 means markActive was never called, which counts as not expired.
        if (lastActiveTime == -1) {
            return false;
        }

        long distance = System.currentTimeMillis() - lastActiveTime;
        // For example, marked active at t and checked at t+6000 ms gives 6000 > 5000, so expired.
        // Exactly 5000 ms is not expired.
        return distance > 5 * 1000;
    }

    /**
     * 判断当前角色是否是第一次启动
     */
    public boolean isFirstLaunch() {

        if (context == null) {
            return false;
        }

        // The key is "isFirst" plus the role id. For role id "42" that is "isFirst42", which
        // defaults to true until cleared.
        SharedPreferences sp = context.getSharedPreferences("kefu", Context.MODE_PRIVATE);

        String key = "isFirst" + roleInfo.getRoleId();
        return sp.getBoolean(key, true);
    }

    /**
     * 清除当前角色的第一次启动状态
     */
    public void clearFirstLaunch() {

        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("kefu", Context.MODE_PRIVATE);

        String key = "isFirst" + roleInfo.getRoleId();
        // Committed synchronously under the same key that isFirstLaunch reads.
        sp.edit().putBoolean(key, false).commit();
    }

    /**
     * 更新最后活跃时间
     */
    public void markActive() {
        lastActiveTime = System.currentTimeMillis();
    }

}
