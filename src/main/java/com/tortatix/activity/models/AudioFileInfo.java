package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * vipCustomerServicePlayAudioFile: the local audio file of a chat message.
 */
public class AudioFileInfo extends BaseInfo {
    public String path;
    public String audioId;
    public String clientMsgId;

    public AudioFileInfo(BaseInfo info) {
        super(info);
        JSONObject data = data();
        // Missing keys read as "", so test for emptiness rather than null.
        path = data.optString("path");
        audioId = data.optString("audioId");
        clientMsgId = data.optString("clientMsgId");
    }
}
