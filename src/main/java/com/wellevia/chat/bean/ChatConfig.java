/*
 * Holds basic chat settings as flag integers and IM identifiers. The public fields can be written
 * directly or read through their getters. The two private sync flags are exposed only as booleans.
 */
package com.wellevia.chat.bean;

public class ChatConfig {


    //以下字段针对ChatConfig 基础配置
    public int pushOn;//是否接收通知栏推送 0-不接收 1- 接收
    public int isReceiveGameMsg;//  是否接收游戏内容推送 0-不接收 1- 接收


    public String imSecretKey;
    public int imMsgExchange;
    public int imAppid;
    public int oneAppId;


    //是否需要同步未读日志 0 不需要， 1-需要
    private int isSynUnRead;

    //是否需要同步离线消息：1 需要，其他值不需要
    private int isSyncOfflineMessage;
    
    public int getPushOn() {
        return pushOn;
    }

    public int getImAppid() {
        return imAppid;
    }

    public int getImMsgExchange() {
        return imMsgExchange;
    }

    public int getIsReceiveGameMsg() {
        return isReceiveGameMsg;
    }

    public String getImSecretKey() {
        return imSecretKey;
    }


    public int getOneAppId() {
        return oneAppId;
    }

    
    /**
     * True only when the stored value is exactly 1; 0, 2 or -1 all read false.
     */
    public boolean isSynUnRead() {
        return isSynUnRead==1;
    }

    /**
     * Same rule: only 1 means offline messages are synced.
     */
    public boolean isSyncOfflineMessage(){
        return isSyncOfflineMessage==1;
    }




}
