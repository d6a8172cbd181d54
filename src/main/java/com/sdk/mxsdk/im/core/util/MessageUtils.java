/*
 * Converts message bodies between JSON text and typed objects, keyed by an integer contentType.
 * jsonToMessageBody parses the JSON into the body class chosen by contentType, stores it on the
 * given message through the matching setter, then logs and returns that same message.
 * messageBodyToJson goes the other way through the matching getter. Both return null for a null
 * message. A contentType with no case leaves the message untouched, or yields null JSON.
 */
package com.sdk.mxsdk.im.core.util;

import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.sdk.mxsdk.bean.body.MXAnnouncementMsg;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.sdk.mxsdk.bean.body.MXFaceMsg;
import com.sdk.mxsdk.bean.body.MXFileMsg;
import com.sdk.mxsdk.bean.body.MXImageMsg;
import com.sdk.mxsdk.bean.body.MXLocationMsg;
import com.sdk.mxsdk.bean.body.MXPassMsg;
import com.sdk.mxsdk.bean.body.MXSoundMsg;
import com.sdk.mxsdk.bean.body.MXTextMsg;
import com.sdk.mxsdk.bean.body.MXVideoMsg;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.im.core.helpler.JsonHelper;

public class MessageUtils {
    private static final String TAG = MessageUtils.class.getName();

    /**
     * Public no-argument constructor; every conversion method is static, so no instance is needed.
     */
    public MessageUtils() {
    }

    /**
     * json字符串转换成消息体
     * @param object 消息体
     * @param jsonString json字符串
     * @param contentType 消息类型
     * @return 返回消息体对象
     */
    public static MXBaseMessage jsonToMessageBody(MXBaseMessage object, String jsonString, int contentType) {
        // A null message is returned as it is, and the JSON is never parsed.
        if (object == null) {
            return object;
        }

        // Each case parses into one body class; for example, contentType 3 fills MXImageMsg
        // through setImageMsg. The cases are not in numeric order, so read the whole switch before
        // adding a number.
        switch (contentType) {
            case 1:
                MXTextMsg txtMsg = JsonHelper.fromJson(jsonString, MXTextMsg.class);
                object.setTextMsg(txtMsg);
                break;
            case 3:
                MXImageMsg mxImageMsg = JsonHelper.fromJson(jsonString, MXImageMsg.class);
                object.setImageMsg(mxImageMsg);
                break;
            case 5:
                MXSoundMsg soundMsg = JsonHelper.fromJson(jsonString, MXSoundMsg.class);
                object.setSoundMsg(soundMsg);
                break;
            case 6:
                MXVideoMsg videoMsg = JsonHelper.fromJson(jsonString, MXVideoMsg.class);
                object.setVideoMsg(videoMsg);
                break;
            case 4:
                MXLocationMsg location = JsonHelper.fromJson(jsonString, MXLocationMsg.class);
                object.setLocationMsg(location);
                break;
            case 2:
                MXFaceMsg faceMsg = JsonHelper.fromJson(jsonString, MXFaceMsg.class);
                object.setFaceMsg(faceMsg);
                break;
            case 7:
                MXFileMsg file = JsonHelper.fromJson(jsonString, MXFileMsg.class);
                object.setFileMsg(file);
                break;
            case 100: {
                MXCustomMsg customMsg = JsonHelper.fromJson(jsonString, MXCustomMsg.class);
                object.setCustomMsg(customMsg);
                break;
            }
            // Type 8 is stored as the raw JSON string without parsing, unlike every other case in
            // this switch.
            case 8:
                object.setEventMsg(jsonString);
                break;
            case 9:
                MXPassMsg passMsg = JsonHelper.fromJson(jsonString, MXPassMsg.class);
                object.setPassMsg(passMsg);
                break;
            case 10:
                MXAnnouncementMsg mxAnnouncementMsg= JsonHelper.fromJson(jsonString,MXAnnouncementMsg.class);
                object.setAnnouncementMsg(mxAnnouncementMsg);
                // There is no default branch, so an unknown contentType leaves object unchanged,
                // and it is still logged and returned.
                break;
        }
        Logger.d(TAG, "object = " + object);
        return object;
    }

    /**
     * json字符串转换成消息体  推送消息
     * @param object 消息体
     * @param jsonString json字符串
     * @param contentType 消息类型
     * @return 返回消息体对象
     */
    public static MXNotificationMessage jsonToMessageBody(MXNotificationMessage object, String jsonString, int contentType) {
        // Notification messages handle only types 1, 100 and 8. For any other type, such as 3, the
        // message comes back with no body set.
        if (object == null) {
            return object;
        }

        switch (contentType) {
            case 1:
                MXTextMsg txtMsg = JsonHelper.fromJson(jsonString, MXTextMsg.class);
                object.setTextMsg(txtMsg);
                break;
            case 100: {
                MXCustomMsg customMsg = JsonHelper.fromJson(jsonString, MXCustomMsg.class);
                object.setCustomMsg(customMsg);
                break;
            }
            case 8:
                object.setEventMsg(jsonString);
                break;

        }
        Logger.d(TAG, "object = " + object);
        return object;
    }
    /**
     * 消息体转换成json字符串
     * @param object 消息体
     * @param contentType 消息类型
     * @return 返回json字符串
     */
    public static String messageBodyToJson(MXBaseMessage object, int contentType) {

        if (object == null) {
            return null;
        }
        String jsonString = null;
        // The cases mirror the first jsonToMessageBody except for 8. With no case for it, an event
        // message serialises to null, as does any unknown type.
        switch (contentType) {
            case 1:
                // contentType must match the body the message holds. For example, type 1 on a
                // message holding only an image body serialises getTextMsg, not the image.
                jsonString = JsonHelper.toJson(object.getTextMsg(), MXTextMsg.class);
                break;

            case 3:
                jsonString = JsonHelper.toJson(object.getImageMsg(), MXImageMsg.class);
                break;

            case 5:
                jsonString = JsonHelper.toJson(object.getSoundMsg(), MXSoundMsg.class);
                break;

            case 6:
                jsonString = JsonHelper.toJson(object.getVideoMsg(), MXVideoMsg.class);
                break;

            case 4:
                jsonString = JsonHelper.toJson(object.getLocationMsg(), MXLocationMsg.class);
                break;

            case 2:
                jsonString = JsonHelper.toJson(object.getFaceMsg(), MXFaceMsg.class);
                break;

            case 7:
                jsonString = JsonHelper.toJson(object.getFileMsg(), MXFileMsg.class);
                break;
            case 100:
                jsonString = JsonHelper.toJson(object.getCustomMsg(), MXCustomMsg.class);
                break;
            case 9:
                jsonString = JsonHelper.toJson(object.getPassMsg(), MXPassMsg.class);
                break;
            case 10:
                jsonString = JsonHelper.toJson(object.getAnnouncementMsg(), MXAnnouncementMsg.class);
                break;
            default:
                break;
        }
        Logger.d(TAG, "jsonString = " + jsonString);
        return jsonString;
    }
}
