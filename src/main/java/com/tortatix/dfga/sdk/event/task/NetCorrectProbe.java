/*
 * Builds the payload of a "NetCorrect" probe event. The probe URL is formed from the first
 * configured host, the app id and a suffix, and the IP list resolved for that URL is attached.
 * Result code and delay are sent as the string "NULL".
 */
package com.tortatix.dfga.sdk.event.task;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.google.gson.JsonObject;
import com.tortatix.dfga.sdk.event.NetProbeTask;
import com.tortatix.dfga.sdk.util.Logger;
import com.tortatix.dfga.sdk.util.NetworkUtils;
import com.tortatix.dfga.sdk.util.StringUtils;

public final class NetCorrectProbe extends NetProbeTask {

    private String hosts;
    private String suffix;

    public NetCorrectProbe(Context context, String suffix, int taskId, String hosts) {
        super(context, taskId, "NetCorrect", null);
        this.hosts = hosts;
        this.suffix = suffix;
    }

    @Override
    protected String buildPayload(int aid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("rcd", "NULL");
        jsonObject.addProperty("ndl", "NULL");
        if (!TextUtils.isEmpty(hosts) && hosts.contains(",")) {
            // Overwrites the field with the first comma-separated host. For example, hosts
            // "a.com,b.com" with aid 7 and suffix "x" give toHttpUrl("a.com") + "/7/x".
            hosts = hosts.split(",")[0];
        }
        String url =  NetworkUtils.toHttpUrl(hosts) + "/" + aid + "/" + suffix;
        jsonObject.addProperty("url", url);
        String ipl = StringUtils.getIpList(url);
        Logger.logDebug("ipl:" + ipl);
        jsonObject.addProperty("ipl", ipl);

        return jsonObject.toString();
    }

}
