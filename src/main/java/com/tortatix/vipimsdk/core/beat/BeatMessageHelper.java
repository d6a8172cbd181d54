package com.tortatix.vipimsdk.core.beat;

import android.text.TextUtils;

import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.core.SdkSession;
import com.tortatix.vipimsdk.core.bean.CustomMsgExt;
import com.tortatix.vipimsdk.core.bean.ExtBean;
import com.tortatix.vipimsdk.core.bean.LogInfo;
import com.tortatix.vipimsdk.core.im.MXSdkDelegate;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.net.Util;
import com.wellevia.chat.util.CommonUtil;
import com.wellevia.chat.util.GsonUtil;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class BeatMessageHelper {

    ///////////////////////////////////////////////////////////////////////////
    // 消息内容类型
    ///////////////////////////////////////////////////////////////////////////

    public static boolean hasPassMsg(MXMessage mxMessage) {
        // The other checks rely on this guard before calling getPassMsg().
        return mxMessage != null && mxMessage.getPassMsg() != null;
    }

    /** 收到 WM 自定义类型会话相关的透传消息指令 (非聊天消息) */
    public static boolean isWmkefuPassMessage(MXMessage mxMessage) {
        if (hasPassMsg(mxMessage)) {
            MXPassMsg mxPassMsg = mxMessage.getPassMsg();

            // Decodes the whole payload as UTF-8; an empty payload becomes an empty string and
            // makes the method return false.
            String content = new String(mxPassMsg.getData(), 0, mxPassMsg.getData().length, Util.UTF_8);

            // Any command under the scheme matches, including add_friend and kefu_status_online,
            // so this is a wider test than isPassMsgEqual.
            return !TextUtils.isEmpty(content) && content.startsWith("wmkefusdk://");
        }
        return false;
    }

    /** 收到客服在线消息 */
    public static boolean isOnlineMessage(MXMessage mxMessage) {

        // 客服小号在线
        String value2 = "wmkefusdk://kefu_status_online";

        // True for any of three exact commands; each isPassMsgEqual call decodes and logs the
        // payload again, so a message that matches none is logged three times.
        return isPassMsgEqual(mxMessage, value2) || // 客服小号在线
                isPassMsgEqual(mxMessage, "wmkefusdk://add_friend") || // 添加好友
                isPassMsgEqual(mxMessage, "wmkefusdk://kefu_status_online_login"); // 客服登录在线
    }

    /**
     * 判断透传消息内容是否等于指定值
     *
     * @param mxMessage 消息体
     * @param value 期望的内容
     * @return 相等返回true，否则false
     */
    public static boolean isPassMsgEqual(MXMessage mxMessage, String value) {
        // 反正不能为空
        if (hasPassMsg(mxMessage)) {
            MXPassMsg mxPassMsg = mxMessage.getPassMsg();

            String checkValue = new String(mxPassMsg.getData(), 0, mxPassMsg.getData().length, Util.UTF_8);

            ChatLogUtils.info("passMsg 内容:" + checkValue);

            return TextUtils.equals(checkValue, value);
        }
        return false;
    }

    /** 获取通用信息 */
    public static ExtBean buildExtBean(String external, MXMessage message) {
        // Wraps the caller's external data with the current player's BeatGameInfo JSON,
        // Base64-encoded into the internal field and stamped with the session held in SdkSession;
        // the log info gets an empty common string.
        ExtBean bean = new ExtBean();
        bean.setExternal(external);

        BeatGameInfo gameInfo = buildGameInfo();

        SdkSession SdkSession = com.tortatix.vipimsdk.core.SdkSession.INSTANCE;
        // Reads the in-memory session field, unlike handleReviewMessage, which compares against
        // loadSession().
        gameInfo.setSessionId(SdkSession.session);

        bean.setInternal(CommonUtil.base64Safely(GsonUtil.toJson(gameInfo)));
        bean.setLogInfo(new LogInfo(SdkSession.session, "", message));

        return bean;
    }

    /** 获取通用信息 */
    public static ExtBean buildExtBeanWithSession(String external, String sessionId, String common, MXMessage message) {
        // Same as buildExtBean, except the caller's session id and common string go into both the
        // game info and the log info, and SdkSession.session is not read.
        ExtBean bean = new ExtBean();
        bean.setExternal(external);
        // buildGameInfo dereferences getVipService() and getRoleInfo(), so both must be non-null
        // before either ExtBean builder is called.
        BeatGameInfo gameInfo = buildGameInfo();
        gameInfo.setSessionId(sessionId);
        bean.setInternal(CommonUtil.base64Safely(GsonUtil.toJson(gameInfo)));
        bean.setLogInfo(new LogInfo(sessionId, common, message));

        return bean;
    }

    /** 是否是评价消息 */
    public static boolean handleReviewMessage(MXMessage message, boolean loginOut) {
        // Only custom messages of type 100 are inspected; the result is true for JSON type 3, 1 or
        // 4 and false for anything else, including a payload that cannot be parsed.
        int msgType = message.getMsgType();
        if (msgType == 100) {
            try {
                String customMsg = new String(message.getCustomMsg().getData(), StandardCharsets.UTF_8);
                ChatLogUtils.debug("是否是评价消息:--->" + customMsg);
                if (TextUtils.isEmpty(customMsg)) {
                    return false;
                }

                JSONObject jsonObject = new JSONObject(customMsg);
                int type = jsonObject.optInt("type", -1);
                // Example: {"type":3,"data":"{\"sessionId\":\"s1\"}"} with loginOut true and a
                // saved session "s1" clears the saved session to "" and returns true; if data is
                // not valid JSON, the exception is caught and the result is false.
                if (type == 3) {
                    String text = jsonObject.optString("data");

                    if (!TextUtils.isEmpty(text)) {
                        // 用于结束对话框
                        JSONObject showEndDialog = new JSONObject(text);

                        if (showEndDialog.has("sessionId")) {
                            final String customSessionId = showEndDialog.optString("sessionId");
                            // 清除会话
                            if (loginOut) {
                                SdkSession SdkSession = com.tortatix.vipimsdk.core.SdkSession.INSTANCE;
                                // The saved session is cleared only when the ended session matches
                                // it, so an end message for an older session leaves the current
                                // one in place.
                                if (TextUtils.equals(customSessionId, SdkSession.loadSession())) {
                                    SdkSession.saveSession("");
                                }
                            }
                        }
                    }
                    // 评价消息
                    return true;
                }
                // Types 1 and 4 count as well, but they get no session handling.
                if (type == 1 || type == 4) {
                    return true;
                }
            } catch (Exception e) {
                // A parse error, or a null custom body, ends here and falls through to false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /** 获取心跳通用信息 */
    private static BeatCommonInfo buildCommonInfo() {
        // Builds the small payload shared by the login beat and the heartbeat; a getCool() of 0
        // becomes the string "0".
        BeatCommonInfo info = new BeatCommonInfo();

        SdkSession SdkSession = com.tortatix.vipimsdk.core.SdkSession.INSTANCE;
        info.setGid(SdkSession.getVipService().getPlatGameId());
        info.setOs(SdkSession.getChannelType());
        info.setType(SdkSession.getVipService().getCool() + "");

        return info;
    }

    /** 获取游戏角色信息 */
    private static BeatGameInfo buildGameInfo() {
        // Takes a snapshot of SdkSession's role data at call time, so after a role change a new
        // message must be built, as sendUpdateRoleInfo does.
        BeatGameInfo info = new BeatGameInfo();

        SdkSession SdkSession = com.tortatix.vipimsdk.core.SdkSession.INSTANCE;

        info.setGid(SdkSession.getVipService().getPlatGameId());
        info.setOs(SdkSession.getChannelType());

        info.setRoleId(SdkSession.getRoleInfo().getRoleId());
        info.setRoleName(SdkSession.getRoleInfo().getRoleName());

        info.setServerId(SdkSession.getRoleInfo().getServerId());
        info.setServerName(SdkSession.getRoleInfo().getServerName());

        info.setAvatar(SdkSession.getRoleInfo().getAvatar());

        info.setVip(SdkSession.getRoleInfo().getVip());

        // 角色等级
        info.setLevel(SdkSession.getRoleInfo().getLevel());

        info.setType(SdkSession.getVipService().getCool() + "");

        info.setMarkName(SdkSession.getVipService().getRoleNickname());

        return info;
    }

    public static MXMessage normalizeMessageType(MXMessage mxMessage) {
        // A type-100 custom message whose JSON type is 1 is switched to message type 200 in place
        // and the same object is returned; after this, handleReviewMessage no longer inspects that
        // message, because it only looks at type 100.
        if (mxMessage.getMsgType() == 100) {
            try {
                String customMsg = new String(mxMessage.getCustomMsg().getData(), StandardCharsets.UTF_8);
                if (!TextUtils.isEmpty(customMsg)) {
                    CustomMsgExt msg = GsonUtil.fromJson(customMsg, CustomMsgExt.class);
                    if (msg.type == 1) {
                        mxMessage.setMsgType(200);
                    }
                }
            } catch (Exception e) {
                // An empty or unparsable payload leaves the message type unchanged.
                e.printStackTrace();
            }
        }

        return mxMessage;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 发送透传消息
    ///////////////////////////////////////////////////////////////////////////

    public static void sendLoginBeat() {
        // buildCommonInfo dereferences getVipService(), so a null service skips the send and only
        // logs it.
        if (SdkSession.INSTANCE.getVipService() == null) {
            ChatLogUtils.info("sendLoginBeatMsg %s ", "加好友时发现VIP数据为空，加好友失败");

            return;
        }

        // The command string is the entire pass body; the common-info JSON travels separately as
        // the extra argument.
        String common = GsonUtil.toJson(buildCommonInfo());
        MXMessage passMsg = WMKefuSDK.getInstance().getMXSdkApi().createPassMessage("wmkefusdk://heartBeat_login".getBytes(Util.UTF_8));

        // The send is fire-and-forget: both outcomes are only logged and nothing is retried.
        MXSdkDelegate.getInstance()
                .sendSingleMessage(
                        passMsg,
                        0,
                        null,
                        common,
                        new MXValueCallBack<MXMessageCallbackResult>() {
                            @Override
                            public void onSuccess(MXMessageCallbackResult object) {
                                ChatLogUtils.debug("sendLoginBeatMsg success");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ChatLogUtils.warning("sendLoginBeatMsg failed, code = %d, msg = %s", code, msg);
                            }
                        });
    }

    /**
     * Sends the same payload as the login beat under a different command; HeartBeatManager's
     * heartbeatTask calls this on each tick and schedules the next tick whatever the result.
     */
    public static void sendHeartBeat() {
        if (SdkSession.INSTANCE.getVipService() == null) {
            ChatLogUtils.info("sendBeatMsg %s ", "发送心跳时发现VIP数据为空，心跳发送失败");

            return;
        }

        // Despite its name, token holds only the serialized BeatCommonInfo JSON.
        String token = GsonUtil.toJson(buildCommonInfo());

        MXMessage passMsg = WMKefuSDK.getInstance().getMXSdkApi().createPassMessage("wmkefusdk://heartBeat".getBytes(Util.UTF_8));

        MXSdkDelegate.getInstance()
                .sendSingleMessage(
                        passMsg,
                        0,
                        null,
                        token,
                        new MXValueCallBack<MXMessageCallbackResult>() {
                            @Override
                            public void onSuccess(MXMessageCallbackResult object) {
                                ChatLogUtils.info("sendBeatMsg success");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ChatLogUtils.info("sendBeatMsg failed, code = %d, msg = %s", code, msg);
                            }
                        });
    }

    /** 加好友 */
    public static boolean isAddFriendMessage(MXMessage mxMessage) {
        // An exact match; the same command also makes isOnlineMessage return true.
        return isPassMsgEqual(mxMessage, "wmkefusdk://add_friend");
    }

    /**
     * Sends the full BeatGameInfo, without a session id, under back_player_info; besides the
     * guarded VIP service, buildGameInfo also needs getRoleInfo() to be non-null.
     */
    public static void sendBackPlayerInfo() {
        if (SdkSession.INSTANCE.getVipService() == null) {
            ChatLogUtils.info("sendAddFriendBeatMsg %s ", "加好友时发现VIP数据为空，加好友失败");

            return;
        }

        String common = GsonUtil.toJson(buildGameInfo());
        MXMessage passMsg = WMKefuSDK.getInstance().getMXSdkApi().createPassMessage("wmkefusdk://back_player_info".getBytes(Util.UTF_8));

        MXSdkDelegate.getInstance()
                .sendSingleMessage(
                        passMsg,
                        0,
                        null,
                        common,
                        new MXValueCallBack<MXMessageCallbackResult>() {
                            @Override
                            public void onSuccess(MXMessageCallbackResult object) {
                                ChatLogUtils.debug("sendAddFriendBeatMsg success");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ChatLogUtils.warning("sendAddFriendBeatMsg failed, code = %d, msg = %s", code, msg);
                            }
                        });
    }

    /** 发送用户更新事件 */
    public static void sendUpdateRoleInfo() {
        // The payload is the same as in sendBackPlayerInfo, so a receiver tells the two apart only
        // by the command string.
        if (SdkSession.INSTANCE.getVipService() == null) {
            ChatLogUtils.info("sendUpdateRoleInfoMsg %s ", "加好友时发现VIP数据为空，加好友失败");

            return;
        }

        String common = GsonUtil.toJson(buildGameInfo());
        MXMessage passMsg = WMKefuSDK.getInstance().getMXSdkApi().createPassMessage("wmkefusdk://update_gameRoleInfo".getBytes(Util.UTF_8));
        MXSdkDelegate.getInstance()
                .sendSingleMessage(
                        passMsg,
                        0,
                        null,
                        common,
                        new MXValueCallBack<MXMessageCallbackResult>() {
                            @Override
                            public void onSuccess(MXMessageCallbackResult object) {
                                ChatLogUtils.debug("sendUpdateRoleInfoMsg success");
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ChatLogUtils.warning("sendUpdateRoleInfoMsg failed, code = %d, msg = %s", code, msg);
                            }
                        });
    }
}
