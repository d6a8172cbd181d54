/*
 * Sends analytics events for the VIP SDK's lifecycle: SDK start, token login, account query,
 * logout, IM login, manager login, opening a chat and sending messages. Each report method returns
 * early on a null context, and also on a null service or message where it takes one. It then fills
 * a string map with the event's fields, the fixed version "1.6.3" and the device UUID, and passes
 * the map to uploadEvent3. uploadEvent3 uploads through the platform singleton that initDfga
 * configures, using the same task id 9, and logs the map.
 */
package com.tortatix.vipimsdk.core.dfga;

import android.content.Context;

import com.brimemex.framework.base.device.DeviceUtils;
import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.DfgaPlatform;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 上报VIP SDK的各类埋点事件
 */
public class VipDfgaReporter {
    /**
     * Shared formatter, used only by reportSendMessage to stamp the "time" field in the form
     * year-month-day-hour:minute:second, with a hyphen rather than a space before the hour.
     */
    public static SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
    /**
     * The task id 9 set here is the same literal that uploadEvent3 passes on every upload, so the
     * two must change together.
     */
    public static void initDfga(Context context) {
        DfgaConfig dfgaConfig = new DfgaConfig.Builder()
                .setTaskId(9)
                .setAppId(10005)
                .build();
        DfgaPlatform.getInstance().initAppInfo(context, dfgaConfig);
    }

    /**
     * The start event carries only the version and device id, with no "result" field, unlike the
     * login and logout events.
     */
    public static void reportStartSdk(Context context) {
        if (context == null) {
            return;
        }
        String event = "StartVipSDK";
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * The success and fail reports share the event name "LoginVipTokenSDK", so a consumer tells
     * them apart only by the "result" field.
     */
    public static void reportLoginTokenSuccess(Context context) {
        if (context == null) {
            return;
        }
        String event = "LoginVipTokenSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * The error text is stored exactly as given. A null error becomes a null map value, which
     * HashMap accepts.
     */
    public static void reportLoginTokenFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "LoginVipTokenSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * The "result" field is always "success" here, whatever isSuc is. isSuc only sets
     * managerOnlineStatus to "1" or "0". serviceLevel is turned into text with String.valueOf.
     */
    public static void reportQueryAccountInfo(Context context, VipService vipService, boolean isSuc) {
        if (context == null || vipService == null) {
            return;
        }
        String event = "QueryVipAccountInfo";
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        map.put("result", "success");
        map.put("roleImId", vipService.getRoleImId());
        map.put("serverId", vipService.getServerId());
        map.put("serviceLevel", String.valueOf(vipService.getRoleServiceLevel()));
        map.put("gsImId", vipService.getGsImId());
        map.put("managerOnlineStatus", isSuc ? "1" : "0");
        uploadEvent3(context, event, map);
    }

    /**
     * Failure counterpart of reportQueryAccountInfo under the same event name, carrying only the
     * error, version and device id, with no service fields.
     */
    public static void reportQueryAccountFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "QueryVipAccountInfo";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * Logout success and failure use two different event names, unlike login, where one name is
     * shared and split by "result".
     */
    public static void reportLogoutSuccess(Context context) {
        if (context == null) {
            return;
        }
        String event = "LogoutSuccessVipSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * Same fields as the other fail reports. Only the event name "LogoutFailVipSDK" differs.
     */
    public static void reportLogoutFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "LogoutFailVipSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * IM login success and failure share the event name "LoginVipImSDK".
     */
    public static void reportLoginImSuccess(Context context) {
        if (context == null) {
            return;
        }
        String event = "LoginVipImSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    public static void reportLoginImFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "LoginVipImSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * No failure report for "LoginVipManagerSDK" exists in this class, so only successes are
     * recorded under this name.
     */
    public static void reportLoginManagerSuccess(Context context) {
        if (context == null) {
            return;
        }
        String event = "LoginVipManagerSDK";
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * "result" is fixed to "success" and isSuc only drives managerOnlineStatus. Unlike the account
     * query, serverId and serviceLevel are omitted.
     */
    public static void reportOpenChatSuccess(Context context,VipService service,boolean isSuc) {
        if (context == null||service ==null) {
            return;
        }
        String event = "OpenVipChatSuccess";
        Map<String, String> map = new HashMap<>();
        map.put("result", "success");
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        map.put("roleImId", service.getRoleImId());
        map.put("gsImId", service.getGsImId());
        map.put("managerOnlineStatus", isSuc?"1":"0");
        uploadEvent3(context, event, map);
    }

    /**
     * Uses a separate event name from the success report and carries no role or service ids.
     */
    public static void reportOpenChatFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "OpenVipChatFail";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * There is no "result" field. The message id comes from the msgID argument rather than from
     * msg, messageType is the numeric type turned into text, and "time" is taken at the moment of
     * the call.
     */
    public static void reportSendMessage(Context context, MXMessage msg, String msgID, VipService vipService) {
        if (context == null||msg ==null||vipService==null) {
            return;
        }
        String event = "SendVipMessage";
        Map<String, String> map = new HashMap<>();
        map.put("messageType", String.valueOf(msg.getMsgType()));
        map.put("messageId", msgID);
        map.put("roleImId", vipService.getRoleImId());
        map.put("gsImId", vipService.getGsImId());
        map.put("time", dateFormat.format(new Date()));
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }
    /**
     * Failure counterpart of reportSendMessage under its own event name, without message or role
     * fields.
     */
    public static void reportSendMessageFail(Context context, String error) {
        if (context == null) {
            return;
        }
        String event = "SendVipMessageFail";
        Map<String, String> map = new HashMap<>();
        map.put("result", "fail");
        map.put("error", error);
        map.put("version", "1.6.3");
        map.put("deviceId", DeviceUtils.getDeviceUUID(context));
        uploadEvent3(context, event, map);
    }

    /**
     * Single funnel for every event. The map is uploaded under task 9 first and then logged as
     * JSON, so the debug log shows exactly the fields that were sent.
     */
    public static void uploadEvent3(Context context, String event, Map<String, String> data) {
        DfgaPlatform.getInstance().uploadEvent(context, 9, event, data);
        ChatLogUtils.debug("event : "+event+" params : "+ GsonUtil.toJson(data));
    }


}
