/*
 * Builds a log record for one chat message when it is constructed. Logtime, os and platform come
 * from field initialisers. The constructor copies role, server and VIP-service details out of
 * SdkSession.INSTANCE, stores the given session id and assess value, and maps the message's SDK
 * type code to a numbered Chinese label.
 */
package com.tortatix.vipimsdk.core.bean;

import android.text.TextUtils;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.core.SdkSession;
import com.wellevia.chat.util.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogInfo {
    /**
     * Formatted in the device's default time zone at construction, with +08:00 appended as
     * constant text.
     */
    private String logtime=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())+"+08:00";
    private int os= 2;
    private String platform="lahu_9";
    private String userid;
    private String roleid;
    private String rolename;
    private String key;
    private String language;
    private String udid;
    private String serverid;
    private String servername;
    private String roleimid;
    private String gsimid;
    private String appid;
    private String appname;
    private String servicelevel;
    private String gsid;
    private String gsname;
    private String sessionid;
    private String assess;
    private String messagetype;

    /**
     * SdkSession.INSTANCE must already hold role info and a VipService, since both are
     * dereferenced without checks. userid takes the server time, and gsimid and gsid both take the
     * service manager's IM id.
     */
    public LogInfo(String sessionid, String assess, MXMessage message) {
        SdkSession instance = SdkSession.INSTANCE;
        userid=String.valueOf(instance.getServerTime());
        roleid=instance.getRoleInfo().getRoleId();
        rolename=instance.getRoleInfo().getRoleName();
        key=String.valueOf(System.currentTimeMillis());
        language="CN";
        udid=SdkSession.INSTANCE.getDeviceId();
        serverid= instance.getRoleInfo().getServerId();
        servername= instance.getRoleInfo().getServerName();
        roleimid= instance.getVipService().getRoleImId();
        gsimid= instance.getVipService().getGsImId();
        appid=instance.getMode()+"";
        appname= instance.getAppName();
        servicelevel= instance.getVipService().getRoleServiceLevel()+"";
        gsid= instance.getVipService().getGsImId();
        gsname= instance.getVipService().getServiceManagerName();
        this.sessionid=sessionid;
        this.assess=assess;
        int msgType = message.getMsgType();
        // 消息类型：1 文本，3 图片，2 表情包，5 语音，6 视频，100 自定义
        if(msgType== 1){
            messagetype="1-文本";
        }else if(msgType== 3){
            messagetype="2-图片";
        }else if(msgType== 2){
            messagetype="3-表情包";
        }else if(msgType== 5){
            messagetype="4-语音";
        }else if(msgType== 6){
            messagetype="5-视频";
        }else if(msgType== 100){
            // The custom payload is decoded as UTF-8 JSON into CustomMsgExt, and only type 1 sets
            // the rich-text label. Empty data, or any exception while reading or parsing, leaves
            // messagetype null and the constructor still returns.
            try {
                String dataStr= new String(message.getCustomMsg().getData(), StandardCharsets.UTF_8);

                if(!TextUtils.isEmpty(dataStr)){
                    CustomMsgExt customMsgExt = GsonUtil.fromJson(dataStr, CustomMsgExt.class);
                    if(customMsgExt.type==1){
                        messagetype="6-富文本";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
