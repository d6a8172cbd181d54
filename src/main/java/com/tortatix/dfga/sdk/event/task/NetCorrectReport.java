/*
 * Builds the payload of a "NetCorrect" result event from a measured URL, result code and delay,
 * and adds the IP list resolved for that URL. The map is passed to the base task.
 */
package com.tortatix.dfga.sdk.event.task;

import android.content.Context;

import com.brimemex.google.gson.JsonObject;
import com.tortatix.dfga.sdk.event.NetProbeTask;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.StringUtils;

import java.util.Map;

public final class NetCorrectReport extends NetProbeTask {

    private String url;
    private String resultCode;
    private int netDelay;

    public NetCorrectReport(Context context, int taskId, String formatUrl, String resultCode, int netDelay, Map<String, String> map) {
        super(context, taskId, "NetCorrect", map);
        this.url = formatUrl;
        this.resultCode = resultCode;
        this.netDelay = netDelay;
    }

    @Override
    protected String buildPayload(int aid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("rcd", resultCode);
        // Unlike the probe, which writes "NULL" strings, this adds the delay as a JSON number.
        jsonObject.addProperty("ndl", Integer.valueOf(netDelay));
        jsonObject.addProperty("url", url);
        // The URL is used as given, without splitting on commas.
        String ipl = StringUtils.getIpList(url);
        Logger.logDebug("ipl:" + ipl);
        jsonObject.addProperty("ipl", ipl);

        return jsonObject.toString();
    }


}
