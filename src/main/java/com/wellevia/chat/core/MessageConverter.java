/*
 * Translates between the app's chat message models and the MXSDK message beans in both directions,
 * for ordinary messages and for channel messages, and builds new outgoing messages. Each factory
 * sets an integer msgType together with the matching body object, and the copy methods later
 * branch on that msgType alone to decide which body to read, so the two must agree. Incoming SDK
 * messages go through fromMXMessage or fromMXChannelMessage, which copy header fields and then
 * hand the body to copyMxToChat. buildExtJson wraps a caller-supplied game ext in a JSON envelope,
 * and extractGameExt unwraps it again on receipt.
 */
package com.wellevia.chat.core;

import android.text.TextUtils;

import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.wellevia.chat.message.ChatBaseMessage;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatCustomMsg;
import com.wellevia.chat.message.ChatFaceMsg;
import com.wellevia.chat.message.ChatFileMsg;
import com.wellevia.chat.message.ChatImageMsg;
import com.wellevia.chat.message.ChatLocationMsg;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.message.ChatPassMsg;
import com.wellevia.chat.message.ChatSoundMsg;
import com.wellevia.chat.message.ChatTextMsg;
import com.wellevia.chat.message.ChatVideoMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模型转换与构建工具。
 *
 * <p>集中管理 {@link ChatMessage}/{@link ChatChannelMessage} 与 MXSDK 消息体的互转
 * （{@link #toMXMessage}、{@link #fromMXMessage}、{@link #copyMxToChat}、{@link #copyChatToMx} 等），
 * 以及各类消息构造工厂（{@code textMessage}、{@code imageMessage}、{@code soundMessage}、
 * {@code fileMessage}、{@code videoMessage}、{@code locationMessage}、{@code customMessage}、
 * {@code faceMessage}、{@code passMessage} 等），并拼装消息的 {@code ext} 信息。
 *
 * <p>消息类型：1 文本、2 表情、3 图片、4 位置、5 语音、6 视频、7 文件、9 透传、100 自定义。
 */
public class MessageConverter {
    /**
     * Type 1 text. Every factory here returns a message with only msgType and one body set; ids,
     * sender, receiver and times are left unset for the caller to fill.
     */
    public static ChatMessage textMessage(String content) {
        ChatMessage chatMessage = new ChatMessage();
        ChatTextMsg chatTextMsg = new ChatTextMsg(content);
        chatMessage.setMsgType(1);
        chatMessage.setTextMsg(chatTextMsg);
        return chatMessage;
    }

    /**
     * Each channel factory mirrors its non-channel twin with the same msgType and body, differing
     * only in producing a ChatChannelMessage, which is the input for toMXChannelMessage.
     */
    public static ChatChannelMessage channelTextMessage(String content) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatTextMsg chatTextMsg = new ChatTextMsg(content);
        chatMessage.setMsgType(1);
        chatMessage.setTextMsg(chatTextMsg);
        return chatMessage;
    }

    /**
     * Type 9 pass-through: the byte array is stored as given and is later copied into an MXPassMsg
     * by copyChatToMx.
     */
    public static ChatMessage passMessage(byte[] bytes) {
        ChatMessage chatMessage = new ChatMessage();
        ChatPassMsg chatPassMsg = new ChatPassMsg();
        chatPassMsg.setData(bytes);
        chatMessage.setMsgType(9);
        chatMessage.setPassMsg(chatPassMsg);
        return chatMessage;
    }

    public static ChatChannelMessage channelPassMessage(byte[] bytes) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatPassMsg chatPassMsg = new ChatPassMsg();
        chatPassMsg.setData(bytes);
        chatMessage.setMsgType(9);
        chatMessage.setPassMsg(chatPassMsg);
        return chatMessage;
    }

    /**
     * Type 2 face: both the index and the raw data travel, and copyChatToMx copies both into
     * MXFaceMsg.
     */
    public static ChatMessage faceMessage(int index, byte[] data) {
        ChatMessage chatMessage = new ChatMessage();
        ChatFaceMsg chatFaceMsg = new ChatFaceMsg();
        chatFaceMsg.setData(data);
        chatFaceMsg.setIndex(index);
        chatMessage.setMsgType(2);
        chatMessage.setFaceMsg(chatFaceMsg);
        return chatMessage;
    }

    public static ChatChannelMessage channelFaceMessage(int index, byte[] data) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatFaceMsg chatFaceMsg = new ChatFaceMsg();
        chatFaceMsg.setData(data);
        chatFaceMsg.setIndex(index);
        chatMessage.setMsgType(2);
        chatMessage.setFaceMsg(chatFaceMsg);
        return chatMessage;
    }

    /**
     * Type 5 sound: text becomes the attach text. Size and format stay unset here, yet
     * copyChatToMx forwards them as they are, so they reach the SDK with default values unless set
     * afterwards.
     */
    public static ChatMessage soundMessage(String path, int duration, byte[] data, String text) {
        ChatMessage chatMessage = new ChatMessage();
        ChatSoundMsg chatSoundMsg = new ChatSoundMsg();
        chatSoundMsg.setPath(path);
        chatSoundMsg.setDuration(duration);
        chatSoundMsg.setAttachText(text);
        chatSoundMsg.setData(data);
        chatMessage.setSoundMsg(chatSoundMsg);
        chatMessage.setMsgType(5);
        return chatMessage;
    }

    public static ChatChannelMessage channelSoundMessage(String path, int duration, byte[] data, String text) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatSoundMsg chatSoundMsg = new ChatSoundMsg();
        chatSoundMsg.setPath(path);
        chatSoundMsg.setData(data);
        chatSoundMsg.setDuration(duration);
        chatSoundMsg.setAttachText(text);
        chatMessage.setSoundMsg(chatSoundMsg);
        chatMessage.setMsgType(5);
        return chatMessage;
    }

    /**
     * Type 7 file: copyChatToMx builds the MXFileMsg from getPath and getName only.
     */
    public static ChatMessage fileMessage(String path, String fileName) {
        ChatMessage chatMessage = new ChatMessage();
        ChatFileMsg chatFileMsg = new ChatFileMsg(path, fileName);
        chatFileMsg.setPath(path);
        chatMessage.setFileMsg(chatFileMsg);
        chatMessage.setMsgType(7);
        return chatMessage;
    }

    public static ChatChannelMessage channelFileMessage(String path, String fileName) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatFileMsg chatFileMsg = new ChatFileMsg(path, fileName);
        chatFileMsg.setPath(path);
        chatMessage.setFileMsg(chatFileMsg);
        chatMessage.setMsgType(7);
        return chatMessage;
    }

    /**
     * Type 4 location: copyMxToChat uses the same three-argument constructor, passing the SDK's
     * desc, longitude and latitude.
     */
    public static ChatMessage locationMessage(String path, String lon, String lat) {
        ChatMessage chatMessage = new ChatMessage();
        ChatLocationMsg chatLocationMsg = new ChatLocationMsg(path, lon, lat);
        chatMessage.setLocationMsg(chatLocationMsg);
        chatMessage.setMsgType(4);
        return chatMessage;
    }

    public static ChatChannelMessage channelLocationMessage(String path, String lon, String lat) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatLocationMsg chatLocationMsg = new ChatLocationMsg(path, lon, lat);
        chatMessage.setLocationMsg(chatLocationMsg);
        chatMessage.setMsgType(4);
        return chatMessage;
    }

    /**
     * Type 6 video: copyChatToMx sends only video path, snapshot path, video type and duration, so
     * those four values are all the SDK receives for an outgoing video.
     */
    public static ChatMessage videoMessage(String path, String snapshotPath, String videoType, int duration) {
        ChatMessage chatMessage = new ChatMessage();
        ChatVideoMsg chatVideoMsg = new ChatVideoMsg(path, snapshotPath, videoType, duration);
        chatMessage.setMsgType(6);
        chatMessage.setVideoMsg(chatVideoMsg);
        return chatMessage;
    }

    public static ChatChannelMessage channelVideoMessage(String path, String snapshotPath, String videoType, int duration) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatVideoMsg chatVideoMsg = new ChatVideoMsg(path, snapshotPath, videoType, duration);
        chatMessage.setMsgType(6);
        chatMessage.setVideoMsg(chatVideoMsg);
        return chatMessage;
    }

    /**
     * Type 3 image: only the local path is set, and only the path is copied into MXImageMsg on
     * send.
     */
    public static ChatMessage imageMessage(String path) {
        ChatMessage chatMessage = new ChatMessage();
        ChatImageMsg chatImageMsg = new ChatImageMsg(path);
        chatMessage.setMsgType(3);
        chatMessage.setImageMsg(chatImageMsg);
        return chatMessage;
    }

    public static ChatChannelMessage channelImageMessage(String path) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatImageMsg chatImageMsg = new ChatImageMsg(path);
        chatMessage.setMsgType(3);
        chatMessage.setImageMsg(chatImageMsg);
        return chatMessage;
    }

    /**
     * Type 100 custom payload, carried as raw bytes and copied into MXCustomMsg on send.
     */
    public static ChatMessage customMessage(byte[] bytes) {
        ChatMessage chatMessage = new ChatMessage();
        ChatCustomMsg chatCustomMsg = new ChatCustomMsg();
        chatCustomMsg.setData(bytes);
        chatMessage.setMsgType(100);
        chatMessage.setCustomMsg(chatCustomMsg);
        return chatMessage;
    }

    public static ChatChannelMessage channelCustomMessage(byte[] bytes) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        ChatCustomMsg chatCustomMsg = new ChatCustomMsg();
        chatCustomMsg.setData(bytes);
        chatMessage.setMsgType(100);
        chatMessage.setCustomMsg(chatCustomMsg);
        return chatMessage;
    }

    /**
     * msgType is set on the SDK bean first, then the body is copied according to it. No header
     * fields and no ext are copied here, so anything else the SDK message needs is set on the
     * returned object by the caller.
     */
    public static MXMessage toMXMessage(ChatMessage chatMessage) {
        MXMessage mxMessage = new MXMessage();
        mxMessage.setMsgType(chatMessage.getMsgType());
        copyChatToMx(chatMessage, mxMessage);
        return mxMessage;
    }

    /**
     * Channel counterpart of toMXMessage, using the same body copy, since both bean families share
     * the base types taken by copyChatToMx.
     */
    public static MXChannelMessage toMXChannelMessage(ChatChannelMessage chatMessage) {
        MXChannelMessage mxMessage = new MXChannelMessage();
        mxMessage.setMsgType(chatMessage.getMsgType());
        copyChatToMx(chatMessage, mxMessage);
        return mxMessage;
    }

    /**
     * A null input yields null. Otherwise header fields are copied one by one, and then
     * copyMxToChat fills the body according to msgType.
     */
    public static ChatMessage fromMXMessage(MXMessage mxMessage) {
        if (mxMessage == null) {
            return null;
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setGid(mxMessage.getGid());
        chatMessage.setMsgTime(mxMessage.getMsgTime());
        chatMessage.setMsgId(mxMessage.getMsgId());
        chatMessage.setFromMe(mxMessage.isFromMe());
        chatMessage.setFrom(mxMessage.getFrom());
        chatMessage.setTo(mxMessage.getTo());
        chatMessage.setType(mxMessage.getType());
        chatMessage.setMsgType(mxMessage.getMsgType());
        chatMessage.setMsgSeq(mxMessage.getMsgSeq());
        chatMessage.setClientMsgId(mxMessage.getClientMsgId());
        chatMessage.setAtAll(mxMessage.isAtAll());
        chatMessage.setAtMe(mxMessage.isAtMe());
        chatMessage.setAtUserList(mxMessage.getAtUserList());
        chatMessage.setGameExt(extractGameExt(mxMessage.getExt())); // 获取接口消息ext的包装内容
        chatMessage.setLocalExt(mxMessage.getLocalExt());
        chatMessage.setEventMsg(mxMessage.getEventMsg());
        chatMessage.setRead(mxMessage.isRead());
        chatMessage.setCancel(mxMessage.isCancel());
        chatMessage.setSendStatus(mxMessage.getSendStatus());
        chatMessage.setAuditFailed(mxMessage.isAuditFailed());
        copyMxToChat(mxMessage, chatMessage);
        return chatMessage;
    }

    /**
     * Channel counterpart of fromMXMessage: it copies cid in place of gid, to and type, and leaves
     * cancel unset.
     */
    public static ChatChannelMessage fromMXChannelMessage(MXChannelMessage mxMessage) {
        ChatChannelMessage chatMessage = new ChatChannelMessage();
        chatMessage.setMsgTime(mxMessage.getMsgTime());
        chatMessage.setMsgType(mxMessage.getMsgType());
        chatMessage.setMsgId(mxMessage.getMsgId());
        chatMessage.setFromMe(mxMessage.isFromMe());
        chatMessage.setFrom(mxMessage.getFrom());
        chatMessage.setRead(mxMessage.isRead());
        chatMessage.setMsgSeq(mxMessage.getMsgSeq());
        chatMessage.setClientMsgId(mxMessage.getClientMsgId());
        chatMessage.setCid(mxMessage.getCid());
        chatMessage.setAtAll(mxMessage.isAtAll());
        chatMessage.setAtMe(mxMessage.isAtMe());
        chatMessage.setAtUserList(mxMessage.getAtUserList());
        // The ext is unwrapped the same way as for ordinary messages, so the model holds only the
        // game's own ext string.
        chatMessage.setGameExt(extractGameExt(mxMessage.getExt()));
        chatMessage.setLocalExt(mxMessage.getLocalExt());
        chatMessage.setEventMsg(mxMessage.getEventMsg());
        chatMessage.setSendStatus(mxMessage.getSendStatus());
        chatMessage.setAuditFailed(mxMessage.isAuditFailed());
        copyMxToChat(mxMessage, chatMessage);
        return chatMessage;
    }

    /**
     * Dispatches on the SDK's msgType. The SDK body for that type must be non-null, or the getter
     * chain throws NullPointerException. An unlisted type, such as 8, leaves the chat body unset
     * without error.
     */
    private static void copyMxToChat(MXBaseMessage mxMessage, ChatBaseMessage chatMessage) {
        if (mxMessage.getMsgType() == 1) {
            chatMessage.setTextMsg(new ChatTextMsg(mxMessage.getTextMsg().getText()));
        } else if (mxMessage.getMsgType() == 3) {
            // Image messages carry three renditions, big, origin and thumbnail, each with uuid,
            // width, height and file name copied verbatim, plus the origin size. The path is set
            // again after construction.
            ChatImageMsg chatImageMsg = new ChatImageMsg(mxMessage.getImageMsg().getPath());
            MXImageMsg tempMXImageMsg = mxMessage.getImageMsg();
            chatImageMsg.setBigImgHeight(tempMXImageMsg.getBigImgHeight());
            chatImageMsg.setBigImgUuid(tempMXImageMsg.getBigImgUuid());
            chatImageMsg.setBigImgWidth(tempMXImageMsg.getBigImgWidth());
            chatImageMsg.setBigImgFileName(tempMXImageMsg.getBigImgFileName());

            chatImageMsg.setOriginImgHeight(tempMXImageMsg.getOriginImgHeight());
            chatImageMsg.setOriginImgFileName(tempMXImageMsg.getOriginImgFileName());
            chatImageMsg.setOriginImgWidth(tempMXImageMsg.getOriginImgWidth());
            chatImageMsg.setOriginImgUuid(tempMXImageMsg.getOriginImgUuid());
            chatImageMsg.setOriginSize(tempMXImageMsg.getOriginSize());

            chatImageMsg.setThumbnailUuid(tempMXImageMsg.getThumbnailUuid());
            chatImageMsg.setThumbnailHeight(tempMXImageMsg.getThumbnailHeight());
            chatImageMsg.setThumbnailWidth(tempMXImageMsg.getThumbnailWidth());
            chatImageMsg.setThumbnailFileName(tempMXImageMsg.getThumbnailFileName());
            chatImageMsg.setPath(mxMessage.getImageMsg().getPath());
            chatMessage.setImageMsg(chatImageMsg);
        } else if (mxMessage.getMsgType() == 2) {
            ChatFaceMsg chatFaceMsg = new ChatFaceMsg();
            chatFaceMsg.setData(mxMessage.getFaceMsg().getData());
            chatFaceMsg.setIndex(mxMessage.getFaceMsg().getIndex());
            chatMessage.setFaceMsg(chatFaceMsg);
        } else if (mxMessage.getMsgType() == 5) {
            ChatSoundMsg chatSoundMsg = new ChatSoundMsg();
            MXSoundMsg tempMXSoundMsg = mxMessage.getSoundMsg();
            chatSoundMsg.setData(tempMXSoundMsg.getData());
            chatSoundMsg.setAttachText(tempMXSoundMsg.getAttachText());
            chatSoundMsg.setPath(tempMXSoundMsg.getPath());
            chatSoundMsg.setSize(tempMXSoundMsg.getSize());
            chatSoundMsg.setDuration(tempMXSoundMsg.getDuration());
            chatSoundMsg.setUuid(tempMXSoundMsg.getUuid());
            chatSoundMsg.setFormat(tempMXSoundMsg.getFormat());
            chatMessage.setSoundMsg(chatSoundMsg);
        } else if (mxMessage.getMsgType() == 7) {
            MXFileMsg tempMXFileMsg = mxMessage.getFileMsg();
            // Name and fileName are separate fields on both beans: the constructor receives the
            // SDK's name, and fileName is copied on its own.
            ChatFileMsg chatFileMsg = new ChatFileMsg(tempMXFileMsg.getPath(), tempMXFileMsg.getName());
            chatFileMsg.setFileName(tempMXFileMsg.getFileName());
            chatFileMsg.setPath(tempMXFileMsg.getPath());
            chatFileMsg.setSize(tempMXFileMsg.getSize());
            chatFileMsg.setUuid(tempMXFileMsg.getUuid());
            chatFileMsg.setName(tempMXFileMsg.getName());
            chatMessage.setFileMsg(chatFileMsg);
        } else if (mxMessage.getMsgType() == 6) {
            // The no-argument constructor is used, so only the fields set below are filled: video
            // path, type, size, uuid and file name, and snapshot file name, size, uuid and
            // dimensions.
            ChatVideoMsg chatVideoMsg = new ChatVideoMsg();
            MXVideoMsg tempMxVideoMsg = mxMessage.getVideoMsg();
            chatVideoMsg.setDuration(tempMxVideoMsg.getDuration());
            chatVideoMsg.setVideoPath(tempMxVideoMsg.getVideoPath());
            chatVideoMsg.setVideoSize(tempMxVideoMsg.getVideoSize());
            chatVideoMsg.setVideoType(tempMxVideoMsg.getVideoType());
            chatVideoMsg.setVideoUuid(tempMxVideoMsg.getVideoUuid());
            chatVideoMsg.setVideoFileName(tempMxVideoMsg.getVideoFileName());
            chatVideoMsg.setSnapshotFileName(tempMxVideoMsg.getSnapshotFileName());
            chatVideoMsg.setVideoUuid(tempMxVideoMsg.getVideoUuid());
            chatVideoMsg.setSnapshotHeight(tempMxVideoMsg.getSnapshotHeight());
            chatVideoMsg.setSnapshotSize(tempMxVideoMsg.getSnapshotSize());
            chatVideoMsg.setSnapshotUuid(tempMxVideoMsg.getSnapshotUuid());
            chatVideoMsg.setSnapshotWidth(tempMxVideoMsg.getSnapshotWidth());
            chatMessage.setVideoMsg(chatVideoMsg);
        } else if (mxMessage.getMsgType() == 4) {
            // The location is rebuilt from the SDK's desc, longitude and latitude strings.
            chatMessage.setLocationMsg(new ChatLocationMsg(mxMessage.getLocationMsg().getDesc(), mxMessage.getLocationMsg().getLongitude(), mxMessage.getLocationMsg().getLatitude()));
        } else if (mxMessage.getMsgType() == 100) {
            ChatCustomMsg chatCustomMsg = new ChatCustomMsg();
            chatCustomMsg.setData(mxMessage.getCustomMsg().getData());
            chatMessage.setCustomMsg(chatCustomMsg);
        } else if (mxMessage.getMsgType() == 9) {
            ChatPassMsg chatPassMsg = new ChatPassMsg();
            chatPassMsg.setData(mxMessage.getPassMsg().getData());
            chatMessage.setPassMsg(chatPassMsg);
        }
    }

    /**
     * Builds a fresh SDK body from the model according to msgType. Fewer fields are forwarded than
     * copyMxToChat reads back; for example, an image sends only its path. The model body for that
     * type must be set, otherwise the getter call throws NullPointerException. An unlisted type
     * leaves the SDK body unset.
     */
    private static void copyChatToMx(ChatBaseMessage chatMessage, MXBaseMessage mxMessage) {
        if (chatMessage.getMsgType() == 1) {
            mxMessage.setTextMsg(new MXTextMsg(chatMessage.getTextMsg().getText()));
        } else if (chatMessage.getMsgType() == 3) {
            MXImageMsg mxImageMsg = new MXImageMsg();
            mxImageMsg.setPath(chatMessage.getImageMsg().getPath());
            mxMessage.setImageMsg(mxImageMsg);
        } else if (chatMessage.getMsgType() == 2) {
            MXFaceMsg mxFaceMsg = new MXFaceMsg();
            mxFaceMsg.setData(chatMessage.getFaceMsg().getData());
            mxFaceMsg.setIndex(chatMessage.getFaceMsg().getIndex());
            mxMessage.setFaceMsg(mxFaceMsg);
        } else if (chatMessage.getMsgType() == 5) {
            MXSoundMsg mxSoundMsg = new MXSoundMsg();
            ChatSoundMsg tempChatSoundMsg = chatMessage.getSoundMsg();
            mxSoundMsg.setData(tempChatSoundMsg.getData());
            mxSoundMsg.setAttachText(tempChatSoundMsg.getAttachText());
            mxSoundMsg.setPath(tempChatSoundMsg.getPath());
            mxSoundMsg.setSize(tempChatSoundMsg.getSize());
            mxSoundMsg.setDuration(tempChatSoundMsg.getDuration());
            mxSoundMsg.setFormat(tempChatSoundMsg.getFormat());
            mxMessage.setSoundMsg(mxSoundMsg);
        } else if (chatMessage.getMsgType() == 6) {
            ChatVideoMsg tempChatVideoMsg = chatMessage.getVideoMsg();
            // The video body is built in one constructor call from the four values the factory
            // took.
            mxMessage.setVideoMsg(new MXVideoMsg(tempChatVideoMsg.getVideoPath(), tempChatVideoMsg.getSnapshotPath(), tempChatVideoMsg.getVideoType(), tempChatVideoMsg.getDuration()));
        } else if (chatMessage.getMsgType() == 7) {
            mxMessage.setFileMsg(new MXFileMsg(chatMessage.getFileMsg().getPath(), chatMessage.getFileMsg().getName()));
        } else if (chatMessage.getMsgType() == 4) {
            mxMessage.setLocationMsg(new MXLocationMsg(chatMessage.getLocationMsg().getDesc(), chatMessage.getLocationMsg().getLongitude(), chatMessage.getLocationMsg().getLatitude()));
        } else if (chatMessage.getMsgType() == 100) {
            MXCustomMsg mxCustomMsgNotice = new MXCustomMsg();
            mxCustomMsgNotice.setData(chatMessage.getCustomMsg().getData());
            mxMessage.setCustomMsg(mxCustomMsgNotice);
        } else if (chatMessage.getMsgType() == 9) {
            MXPassMsg mxPassMsgNotice = new MXPassMsg();
            mxPassMsgNotice.setData(chatMessage.getPassMsg().getData());
            mxMessage.setPassMsg(mxPassMsgNotice);
        }
    }

    /**
     * 构建消息Ext
     */
    public static String buildExtJson(ChatBaseMessage message, String gameExt) {
        // A null message returns an empty string rather than an envelope.
        if (message == null)
            return "";

        JSONObject ext = new JSONObject();
        try {
            // The envelope always holds origin game and a gameExt string, with null turned into an
            // empty string. For example, gameExt abc with logInfo {"k":1} gives an object with
            // origin game, gameExt abc and logInfo as a nested object.
            ext.put("origin", "game");
            // gameExt 游戏设置的原始消息ext字段
            ext.put("gameExt", gameExt == null ? "" : gameExt);
            // logInfo is embedded as a nested object, not a string, so it must be valid JSON. If
            // parsing fails, the inner catch drops only logInfo, and the rest of the envelope is
            // still returned.
            if (!TextUtils.isEmpty(message.getLogInfo())) {
                try {
                    ext.put("logInfo", new JSONObject(message.getLogInfo()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ext.toString();
    }

    /**
     * Reverses buildExtJson: a JSON object with a gameExt key yields that value. For example,
     * {"origin":"game","gameExt":"abc"} gives abc.
     */
    public static String extractGameExt(String mxExt) {
        // The raw ext is kept as the fallback. An ext that is JSON without a gameExt key, or not
        // JSON at all such as plain hello, is therefore returned unchanged.
        String gameExt = mxExt;

        // Null or empty ext maps to an empty string, never null.
        if (TextUtils.isEmpty(mxExt))
            return "";

        try {
            JSONObject jsonObject = new JSONObject(mxExt);
            if (jsonObject.has("gameExt")) {
                // optString returns a non-string value as text, so a nested object under gameExt
                // comes back as its JSON text.
                gameExt = jsonObject.optString("gameExt");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gameExt;
    }
}
